/*
 * Shows a five-slide intro built on AppIntro; Skip and Done both end in completeIntro.
 * completeIntro finishes the activity and reads the "firstStartNotify" preference. When that flag
 * is true, it rewrites a stored notification row's date and time with the current moment through
 * EventsDbHelper. It always starts a background thread that runs WelcomeNotificationTask with this
 * activity.
 */
package com.ralrazo.shannirmala.calendar;

import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import app.calendar.handlers.EventsDbHelper;
import app.calendar.handlers.LayoutFragment;
import app.calendar.handlers.WelcomeNotificationTask;

import com.github.paolorotolo.appintro.AppIntro;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppIntroCalendar extends AppIntro {

    public PendingIntent pendingIntent;
    public EventsDbHelper database;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder mBuilder;
    public Notification notification;
    public NotificationChannel notificationChannel;
    public int year, month, dayOfMonth, notificationId;
    public SharedPreferences preferences;
    public boolean firstStart;

    /**
     * Same delete-intent construction as in AlarmReceiver: request code 0 is shared, and
     * FLAG_CANCEL_CURRENT replaces any earlier one.
     */
    public PendingIntent createCancelIntent() {
        Intent intent = new Intent(AppIntroCalendar.this, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        PendingIntent cancel = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return cancel;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Slides are shown in the order they are added.
        addSlide(LayoutFragment.newInstance(R.layout.app_intro_slide1));
        addSlide(LayoutFragment.newInstance(R.layout.app_intro_slide2));
        addSlide(LayoutFragment.newInstance(R.layout.app_intro_slide3));
        addSlide(LayoutFragment.newInstance(R.layout.app_intro_slide4));
        addSlide(LayoutFragment.newInstance(R.layout.app_intro_slide5));
        showStatusBar(false);
        showSkipButton(true);
        setFlowAnimation();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // Runs AppIntro's own no-argument handler before this activity's completion logic.
        onSkipPressed();
        completeIntro();
        Toast.makeText(getApplicationContext(), "Skipped!", Toast.LENGTH_SHORT).show();
    }

    /**
     * finish() only schedules the activity to close, so the rest of this method still runs. The
     * method reads "firstStartNotify" but never writes it.
     */
    public final void completeIntro() {
        finish();
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Defaults to true when the key has never been written.
        firstStart = preferences.getBoolean("firstStartNotify", true);
        final String dayName = new SimpleDateFormat("EEEE").format(new Date());
        final String dateTimeText = DateFormat.getDateTimeInstance().format(new Date());
        database = new EventsDbHelper(this);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Zero-based; the update below stores month + 1.
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        String currentTime = null;
        Date date_string = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        try {
            currentTime = dateFormat.format(date_string);
        } catch (Exception e) {
            e.printStackTrace();
            currentTime = "?";
        }
        if (firstStart) {
            try {
                // Same scheme as AlarmReceiver: the modulo keeps the value within int range before
                // the cast. The result is also kept in notificationId.
                long id = System.currentTimeMillis() % Integer.MAX_VALUE;
                int notifyID = (int) id;
                notificationId = notifyID;
                if (database.updateNotificationDate(year, month + 1, dayOfMonth, currentTime, dayName + " " + dateTimeText, 1, notifyID)) {
                    Log.d("AppIntroCalendar", "Welcome notification time updated!");
                } else {
                    Log.d("AppIntroCalendar", "Welcome notification time update failed!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Started whether or not firstStart was true, and after any database failure above.
        Thread thread = new Thread(new WelcomeNotificationTask(this));
        thread.start();
    }
    @Override
    public void onNextPressed() {
    }
    @Override
    public void onDonePressed(Fragment currentFragment) {
        // Done follows the same path as Skip, but without the toast.
        onDonePressed();
        completeIntro();
    }

    @Override
    public void onSlideChanged() {
    }
}
