/*
 * Reads the "firstAppStart" flag from the default shared preferences, defaulting to true, and
 * stores both the preferences and the flag on the Home activity. When the flag is set, it launches
 * the intro activity and writes false back, so later runs skip the intro.
 */
package app.calendar.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralrazo.shannirmala.calendar.AppIntroCalendar;
import com.ralrazo.shannirmala.calendar.Home;

public class FirstStartRunnable implements Runnable {
    public final Home activity;

    public FirstStartRunnable(Home activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        activity.flag = activity.sharedPreferences.getBoolean("firstAppStart", true);
        // Shows the intro screen once, on the first start.
        if (activity.flag) {
            Intent instructions = new Intent(activity, AppIntroCalendar.class);
            activity.startActivity(instructions);
            SharedPreferences.Editor faEdit = activity.sharedPreferences.edit();
            faEdit.putBoolean("firstAppStart", false);
            faEdit.apply();
        }
    }
}
