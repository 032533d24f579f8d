/*
 * Lists the events that EventsDbHelper returns for group 6 and lets the user add new ones through
 * a styled dialog. The date and time pickers, the reminder switch and the save action are handled
 * by listener objects that receive this activity. Those listeners can reach the public fields
 * dateEdit, time and the year, month, day, hour and minute values, which the show methods fill
 * with the current moment before each dialog opens. The background color comes from the
 * "selected_theme" entry in the "THEME" preferences.
 */
package com.ralrazo.shannirmala.calendar;

import android.support.v7.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.calendar.handlers.BirthdayDateClickListener;
import app.calendar.handlers.BirthdayTimeClickListener;
import app.calendar.handlers.BirthdaySaveCallback;
import app.calendar.handlers.BirthdayStyledDialogCallback;
import app.calendar.handlers.BirthdayToggleListener;
import app.calendar.handlers.DatePickedListener;
import app.calendar.handlers.EventItem;
import app.calendar.handlers.EventsDbHelper;
import app.calendar.handlers.LoggingDialogCallback;
import app.calendar.handlers.TimePickedListener;
import app.calendar.handlers.UserEventsAdapter;

import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Birthdays extends AppCompatActivity {

    public EventsDbHelper database;
    /**
     * Static, so it is shared across instances and points to the view of whichever instance last
     * ran loadBirthdays.
     */
    public static LinearLayout emptyView;
    public Calendar calendar;
    /**
     * Refer to the fields of the most recently opened add dialog and are replaced each time it is
     * shown.
     */
    public EditText time, dateEdit;
    /**
     * The date and time parts are set to the current moment before each picker or add dialog
     * opens.
     */
    public int year, month, dayOfMonth, hour, minute, selectedTheme;
    public FrameLayout birthdaysLayout;
    public SharedPreferences themePreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthdays);
        database = new EventsDbHelper(this);
        Toolbar toolbar = findViewById(R.id.toolbarMain);
        toolbar.setTitle("Birthdays");
        toolbar.setTitleTextColor(getResources().getColor(R.color.White));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must follow setContentView, because it looks up views in the inflated layout.
        loadBirthdays();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        birthdaysLayout = (FrameLayout) findViewById(R.id.birthdays);
        themePreferences = getSharedPreferences("THEME", MODE_PRIVATE);
        // Defaults to 0 (white). 1 selects matte black; any other value leaves the background set
        // in the layout.
        selectedTheme = themePreferences.getInt("selected_theme", 0);
        if (selectedTheme == 0)
            birthdaysLayout.setBackgroundColor(getResources().getColor(R.color.White));
        else if (selectedTheme == 1)
            birthdaysLayout.setBackgroundColor(getResources().getColor(R.color.matte_black));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_birthday, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items fall through to return true; any other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.add_birthday:
                showAddBirthdayDialog();
                break;
            case R.id.birthday_info:
                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View viewDialog = li.inflate(R.layout.birthday_status_info, null);
                MaterialStyledDialog.Builder alertb = new MaterialStyledDialog.Builder(Birthdays.this);
                alertb.setCustomView(viewDialog);
                alertb.setHeaderColor(R.color.icondef);
                alertb.setIcon(R.drawable.info_icon);
                alertb.withIconAnimation(false);
                alertb.withDivider(true);
                alertb.withDialogAnimation(true);
                alertb.setPositiveText(R.string.button);
                alertb.onPositive(new BirthdayStyledDialogCallback(this));
                alertb.setCancelable(true);
                alertb.autoDismiss(true);
                alertb.show();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Builds a new adapter from a fresh query on each call; an empty result shows the placeholder
     * view instead of the list.
     */
    public void loadBirthdays() {
        database = new EventsDbHelper(this);
        emptyView = (LinearLayout) findViewById(R.id.norecviewevent);
        FrameLayout birthdaysLayout = (FrameLayout) findViewById(R.id.birthdays);
        List<EventItem> eventItems = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.birthday_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Reverses the display order, so the last entry of the list appears at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        database = new EventsDbHelper(this);
        try {
            // If the query throws, eventItems stays the empty list created above, and the empty
            // view is shown.
            eventItems = database.getUserEventsByGroup(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (eventItems.size() > 0) {
            Log.d("Birthdays: listmybd", "has my bd!");
            emptyView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            UserEventsAdapter adapter = new UserEventsAdapter(this, eventItems);
            recyclerView.setAdapter(adapter);
        } else {
            Log.d("Birthdays: listmybd", "no bds in the list!");
            // INVISIBLE hides the list but keeps its layout space, unlike GONE.
            recyclerView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showDatePickerDialog() {
        Calendar calendar1 = Calendar.getInstance();
        year = calendar1.get(Calendar.YEAR);
        month = calendar1.get(Calendar.MONTH);
        dayOfMonth = calendar1.get(Calendar.DAY_OF_MONTH);
        // DatePickerDialog takes a zero-based month, which matches Calendar.MONTH, so no
        // adjustment is needed.
        DatePickerDialog dpDialog = new DatePickerDialog(Birthdays.this, R.style.reminderDialogTheme, new DatePickedListener(Birthdays.this), year, month, dayOfMonth);
        dpDialog.show();
    }

    public void showTimePickerDialog() {
        Calendar calendar1 = Calendar.getInstance();
        hour = calendar1.get(Calendar.HOUR_OF_DAY);
        minute = calendar1.get(Calendar.MINUTE);
        // The final true selects the 24-hour clock, matching the "HH:mm" text shown in the field.
        TimePickerDialog tpDialog = new TimePickerDialog(Birthdays.this, R.style.reminderDialogTheme, new TimePickedListener(Birthdays.this), hour, minute, true);
        tpDialog.show();
    }

    /**
     * Fills the date field with today's year-month-day text and the time field with the current
     * 24-hour time. Tapping either field opens the matching picker through the click listeners.
     */
    public void showAddBirthdayDialog() {
        Calendar calendar1 = Calendar.getInstance();
        year = calendar1.get(Calendar.YEAR);
        month = calendar1.get(Calendar.MONTH);
        dayOfMonth = calendar1.get(Calendar.DAY_OF_MONTH);
        hour = calendar1.get(Calendar.HOUR_OF_DAY);
        minute = calendar1.get(Calendar.MINUTE);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewDialog = li.inflate(R.layout.add_birthday_seperate, null);
        MaterialStyledDialog.Builder alertb = new MaterialStyledDialog.Builder(Birthdays.this);
        alertb.setCustomView(viewDialog);
        final EditText description = (EditText) viewDialog.findViewById(R.id.ev_description);
        final EditText info = (EditText) viewDialog.findViewById(R.id.eve_info);
        TextInputLayout tiydate = (TextInputLayout) viewDialog.findViewById(R.id.timeer);
        final Switch schedule = (Switch) viewDialog.findViewById(R.id.rem);
        dateEdit = (EditText) viewDialog.findViewById(R.id.date);
        time = (EditText) viewDialog.findViewById(R.id.time);
        String currentdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String currentTime = null;
        Date date_string = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        try {
            currentTime = dateFormat.format(date_string);
        } catch (Exception e) {
            e.printStackTrace();
            currentTime = "?";
        }
        schedule.setOnCheckedChangeListener(new BirthdayToggleListener(this));
        dateEdit.setText(currentdate);
        time.setText(currentTime);
        dateEdit.setOnClickListener(new BirthdayDateClickListener(this));
        time.setOnClickListener(new BirthdayTimeClickListener(this));
        alertb.setHeaderColor(R.color.icondef);
        alertb.setIcon(R.drawable.birthday_icon);
        alertb.withIconAnimation(false);
        alertb.withDialogAnimation(true);
        alertb.withDivider(true);
        alertb.setPositiveText(R.string.button);
        alertb.setNegativeText(R.string.button2);
        // The date and time fields are not passed to the save callback; they are held in the
        // activity's public dateEdit and time fields.
        alertb.onPositive(new BirthdaySaveCallback(this, description, schedule, info));
        alertb.onNegative(new LoggingDialogCallback(this));
        alertb.setCancelable(true);
        alertb.autoDismiss(true);
        alertb.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Plays the reverse of the slide animation used in onCreate.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
