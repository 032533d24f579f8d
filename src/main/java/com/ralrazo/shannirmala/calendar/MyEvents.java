/*
 * Shows the user's events of group 5 in a list and lets the user add new ones through a dialog.
 * onCreate inflates the screen, sets a toolbar with an up arrow, fills the list through loadEvents
 * and colours the background from the saved theme. The options menu opens either the add-event
 * dialog or an info dialog. The add dialog seeds its date and time fields with the current moment
 * and wires listeners that open the pickers. Those listeners and the save callback receive this
 * activity, and the picker start values and the date and time views sit in public fields they can
 * reach.
 */
package com.ralrazo.shannirmala.calendar;

import android.support.v7.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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

import app.calendar.handlers.MyEventsDateClickListener;
import app.calendar.handlers.EventDateSetListener;
import app.calendar.handlers.EventItem;
import app.calendar.handlers.EventStyledDialogCallback;
import app.calendar.handlers.EventTimeSetListener;
import app.calendar.handlers.EventsDbHelper;
import app.calendar.handlers.MyEventSaver;
import app.calendar.handlers.MyEventsNoOpDialogAction;
import app.calendar.handlers.NotificationToggleListener;
import app.calendar.handlers.MyEventsTimeClickListener;
import app.calendar.handlers.UserEventsAdapter;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyEvents extends AppCompatActivity {

    /**
     * Assigned each time the add dialog is built, so they point at the views of the most recently
     * shown dialog.
     */
    public EditText dateField,time;
    public Calendar calendar;
    /**
     * Static, so it refers to the empty-state view from whichever MyEvents instance last ran
     * loadEvents.
     */
    public static LinearLayout noEventsLayout;
    /**
     * Start values for the pickers; month holds the 0-based Calendar value, which is what
     * DatePickerDialog takes.
     */
    public int year, month, day, hour, minute;
    public EventsDbHelper database;
    public SharedPreferences preferences;
    public int theme;
    public FrameLayout eventsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_events);
        database =  new EventsDbHelper(this);

        Toolbar mToolbar = findViewById(R.id.toolbarMain);
        mToolbar.setTitle("My Events");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.White));

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // loadEvents runs before the eventsLayout field is assigned below and relies only on its
        // own view lookups.
        loadEvents();

        // Slides in from the right on entry; onBackPressed plays the mirrored pair on exit.
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        calendar = Calendar.getInstance();
        eventsLayout = (FrameLayout) findViewById(R.id.my_events);
        preferences = getSharedPreferences("THEME", MODE_PRIVATE);
        // A stored 0 gives a white background and 1 gives matte black; any other value leaves the
        // layout's default background.
        theme = preferences.getInt("selected_theme",0);

        if(theme == 0){
            eventsLayout.setBackgroundColor(getResources().getColor(R.color.White));
        } else if(theme == 1){
            eventsLayout.setBackgroundColor(getResources().getColor(R.color.matte_black));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the list on each call from a fresh query and a new adapter, then shows either the
     * list or the empty-state view depending on whether any events came back.
     */
    public void loadEvents(){

        database = new EventsDbHelper(this);

        noEventsLayout = (LinearLayout)findViewById(R.id.norecviewevent);

        FrameLayout eventsLayout = (FrameLayout)findViewById(R.id.my_events);
        RecyclerView userEventsList  = (RecyclerView) findViewById(R.id.user_events_list);

        LinearLayoutManager userEventsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Reverse layout places item 0 at the bottom, so the last event in the returned list is
        // drawn at the top.
        userEventsLayoutManager.setReverseLayout(true);
        userEventsLayoutManager.setStackFromEnd(true);
        userEventsList.setLayoutManager(userEventsLayoutManager);
        userEventsList.setHasFixedSize(true);

        database = new EventsDbHelper(this);
        // Starts empty so a query that throws falls into the no-events branch.
        List<EventItem> userEvents = new ArrayList<>();

        try {
            userEvents = database.getUserEventsByGroup(5);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(userEvents.size() > 0){
            Log.d("MyEvents: listmyevents", "has my events!");

            // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
            noEventsLayout.setVisibility(View.INVISIBLE);
            userEventsList.setVisibility(View.VISIBLE);
            UserEventsAdapter adapter = new UserEventsAdapter(this,userEvents);
            userEventsList.setAdapter(adapter);
        } else{
            Log.d("MyEvents: listmyevents", "no events in the list!");
            userEventsList.setVisibility(View.INVISIBLE);
            noEventsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a date picker starting at today; the chosen date goes to EventDateSetListener, which
     * is given this activity.
     */
    public void showDatePicker(){
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog eventDatePicker = new DatePickerDialog(this, R.style.reminderDialogTheme, new EventDateSetListener(this), year, month, day);
        eventDatePicker.show();
    }

    /**
     * Opens a 24-hour time picker starting at the current time, reporting to EventTimeSetListener
     * with this activity.
     */
    public void showTimePicker(){
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog eventTimePicker = new TimePickerDialog(this,R.style.reminderDialogTheme, new EventTimeSetListener(this), hour, minute, true);
        eventTimePicker.show();
    }

    /**
     * Inflates a new layout on each call, so no typed values carry over from a previous dialog.
     */
    public void showAddEventDialog() {

        // Resets the picker start values to now, so pickers opened from this dialog begin at the
        // current moment.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        View customView = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_user_event_sepearate, null);
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(this);
        builder.setCustomView(customView);

        EditText title = (EditText) customView.findViewById(R.id.ev_description);
        EditText description = (EditText) customView.findViewById(R.id.eve_info);

        //linear layout and text view of time
        TextInputLayout textInputLayout3 = (TextInputLayout) customView.findViewById(R.id.timeer);

        //toggle switch of notification
        Switch notificationSwitch = (Switch) customView.findViewById(R.id.rem);
        //text view of date today for user choice of event
        dateField = (EditText) customView.findViewById(R.id.date);
        //text view of time at which need to be reminded for user choice of event
        this.time = (EditText) customView.findViewById(R.id.time);
        // The fields default to today, for example "2024-03-05", and the current time, for example
        // "14:30"; if formatting the time throws, the field shows "?".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = new Date();
        String date = dateFormat.format(dt);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date mdt = new Date();
        // This local String shadows the time EditText field, which is why the view is reached
        // through this.time.
        String time = "";

        try {
            time = sdf.format(mdt);
        } catch (Exception e) {
            e.printStackTrace();
            time = "?";
        }

        // Toggling the switch reports to NotificationToggleListener with this activity.
        notificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this));
        dateField.setText(date);
        this.time.setText(time);
        dateField.setOnClickListener(new MyEventsDateClickListener(this));
        this.time.setOnClickListener(new MyEventsTimeClickListener(this));

        builder.setHeaderColor(R.color.icondef);
        builder.setIcon(R.drawable.event_icon);
        builder.withIconAnimation(false);
        builder.withDialogAnimation(true);
        builder.withDivider(true);
        builder.setPositiveText(R.string.button);
        builder.setNegativeText(R.string.button2);
        // The save callback gets the title, description and switch views directly; the date and
        // time views are reachable only through this activity's dateField and time fields.
        builder.onPositive(new MyEventSaver(this,title,notificationSwitch,description));
        builder.onNegative(new EventStyledDialogCallback(this));
        builder.setCancelable(true);
        // With autoDismiss on, pressing either button closes the dialog.
        builder.autoDismiss(true);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // The exit animation is the reverse of the one set in onCreate, so the screen slides back
        // out to the right.
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.add_event,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
        case R.id.add_event:
            showAddEventDialog();
            return true;

        // Shows a fixed info layout with one positive button whose callback is
        // MyEventsNoOpDialogAction.
        case R.id.event_info:
            View customView = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.event_status_info, null);
            MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(this);
            builder.setCustomView(customView);
            builder.setHeaderColor(R.color.icondef);
            builder.setIcon(R.drawable.info_icon);
            builder.withIconAnimation(false);
            builder.withDivider(true);
            builder.withDialogAnimation(true);
            builder.setPositiveText(R.string.button);
            builder.onPositive(new MyEventsNoOpDialogAction(this));
            builder.setCancelable(true);
            builder.autoDismiss(true);
            builder.show();
            return true;

        // The toolbar's up arrow goes through onBackPressed so it closes with the same exit
        // animation.
        case android.R.id.home:
            onBackPressed();
            return true;

        default:
            return super.onOptionsItemSelected(item);
        }
    }
}
