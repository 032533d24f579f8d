/*
 * Screen that lists emergency numbers from DatabaseHelper in a horizontal list, with a help dialog
 * and an exit that slides the screen down. onCreate calls setContentView first, because every
 * later step, events_load included, looks views up by id. It then styles the toolbar, applies the
 * saved theme and loads the list last. The help menu item opens emergency_info. The toolbar's up
 * button and the back key both go through onBackPressed, so the exit animation is the same either
 * way.
 */
package com.ralrazo.shannirmala.calendar;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;

import java.util.List;

public class EmergencyNumbers extends AppCompatActivity {

    LinearLayout adviewbg;
    FrameLayout emergency_numbers;
    SharedPreferences prefs;
    /**
     * Theme index from the THEME preferences: 0 gives the light colours, 1 the dark ones, and any
     * other value leaves the layout's own colours.
     */
    int def_theme;
    DatabaseHelper myDb;



    /**
     * Builds and shows a one-button info dialog; the positive callback only logs, and autoDismiss
     * closes the dialog on that click.
     */
    private void emergency_info() {
        final String description = "For preventing accidental dialing, numbers can only be copied! Press the icon to copy. More numbers and search option will be added in future updates.";
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(this);
        builder.setHeaderColor(R.color.emergency);
        builder.setIcon(R.drawable.help_icon);
        builder.withIconAnimation(false);
        builder.setDescription(description);
        builder.withDivider(true);
        builder.withDialogAnimation(true);
        builder.setPositiveText(R.string.button);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                Log.d("MaterialStyledDialogs", "emergency info ok click!");

            }
        });
        builder.setCancelable(true);
        builder.autoDismiss(true);
        builder.show();
    }

    /**
     * Needs the content view set already. If the database call throws, or returns null or an empty
     * list, no adapter is attached and the list stays blank.
     */
    public void events_load() {

        RecyclerView recyclerView = findViewById(R.id.emergency_rec_view);
        // HORIZONTAL with reverseLayout false, so entries run left to right in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that item changes don't change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

        myDb = new DatabaseHelper(this);


        List<Emergency> alllist = null;
        try {
            // The catch means a database failure leaves alllist null and the screen still opens.
            alllist = myDb.listemergency();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (alllist != null && alllist.size() > 0) {
            Log.d("Notifications: lstmynot", "has notifications!");
            EmergencyAdapter filterlisting = new EmergencyAdapter(EmergencyNumbers.this, alllist);
            recyclerView.setAdapter(filterlisting);

        }

    }

    @Override
    public void onBackPressed(){

        // overridePendingTransition follows finish() so that slide_down applies to this exit.
        finish();
        overridePendingTransition(R.anim.stay_still, R.anim.slide_down);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_numbers);



        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("Emergency Numbers");
        toolbar.setTitleTextColor(getResources().getColor(R.color.light_bg));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Pairs with onBackPressed: slide_up on entry, slide_down on exit, while the screen behind
        // stays still.
        overridePendingTransition(R.anim.slide_up,R.anim.stay_still);

        emergency_numbers = (FrameLayout) findViewById(R.id.emergency_numbers);

        LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.ad_view_layout);
        prefs = getSharedPreferences("THEME", MODE_PRIVATE);
        // Defaults to 0 when nothing is stored, so a first run gets the light theme.
        def_theme = prefs.getInt("selected_theme", 0);

        if (def_theme == 0) {
            emergency_numbers.setBackgroundColor(getResources().getColor(R.color.light_bg));
            adViewLayout.setBackgroundColor(getResources().getColor(R.color.light_bg));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(getResources().getColor(R.color.light_bg));
            // The light navigation bar flag gives the bar dark icons, so they stay visible on the
            // light background.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else if (def_theme == 1) {
            emergency_numbers.setBackgroundColor(getResources().getColor(R.color.dark_bg));
            adViewLayout.setBackgroundColor(getResources().getColor(R.color.dark_bg));
            Window window = getWindow();
            // setSystemUiVisibility replaces all flags, so setting only LAYOUT_STABLE also drops
            // the light navigation flag and keeps light icons on the dark bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(getResources().getColor(R.color.dark_bg));
        }


        myDb = new DatabaseHelper(this);
        // Runs after the theme is applied, so the list fills views that are already styled.
        events_load();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_emergency, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.help:
                emergency_info();
                return true;
            // The up arrow enabled in onCreate reports this id; routing it to onBackPressed gives
            // it the same slide-down exit.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
