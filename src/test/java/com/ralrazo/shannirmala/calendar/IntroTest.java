/*
 * Tests what AppIntroCalendar's Done and Skip buttons do to the events database and the
 * notification manager. Before each test, checkDatabase prepares the database that the intro later
 * updates. Each click runs its work on a new thread, so clickAndJoinTask waits for that thread
 * before anything is asserted. welcomeRowAt checks that a notification row carries today's date
 * and closes both the cursor and the database.
 */
package com.ralrazo.shannirmala.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import app.calendar.handlers.EventsDbHelper;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The welcome, the intro's side: Done or Skip re-dates the welcome row and posts the welcome notification once. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default preferences, where the intro records whether the welcome was already posted.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private EventsDbHelper db;

    @Before
    public void copyDatabase() {
        db = new EventsDbHelper(app);
        // Runs before any query here, because the notification table has to exist for the tests to
        // read it.
        db.checkDatabase();
    }

    /**
     * Reports whether the row with this id exists, and if it does, checks that its date is today.
     * MONTH is stored counting from 1, hence the +1 against Calendar.MONTH.
     */
    private boolean welcomeRowAt(int id) {
        Cursor row = db.getNotificationById(id);
        boolean found = row.moveToFirst();
        if (found) {
            Calendar today = Calendar.getInstance();
            assertEquals(today.get(Calendar.YEAR), row.getInt(row.getColumnIndex("YEAR")));
            assertEquals(today.get(Calendar.MONTH) + 1, row.getInt(row.getColumnIndex("MONTH")));
            assertEquals(today.get(Calendar.DAY_OF_MONTH), row.getInt(row.getColumnIndex("DAY")));
        }
        // Both the cursor and the database are closed whether or not the row was found.
        row.close();
        db.closeDb();
        return found;
    }

    /** Clicks the intro's button and waits for the welcome task's thread that the click starts. */
    private static void clickAndJoinTask(View button) throws InterruptedException {
        // A snapshot of the live threads is taken before the click, so the click's new thread can
        // be picked out afterwards.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        button.performClick();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads with the default "Thread-" name are joined, for up to 10 s each, so
            // threads started by libraries are not waited on.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) thread.join(10000);
        }
    }

    @Test
    public void doneRedatesWelcomeRowAndPostsWelcomeNotification() throws Exception {
        AppIntroCalendar intro = Robolectric.buildActivity(AppIntroCalendar.class).setup().get();
        // Index 4 is the fifth and last slide, where the Done button is available.
        intro.getPager().setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("five slides", 4, intro.getPager().getCurrentItem());
        clickAndJoinTask(intro.findViewById(com.github.paolorotolo.appintro.R.id.done));

        assertTrue(intro.isFinishing());
        // The flag's default is true, so reading false proves that Done wrote it.
        assertFalse(preferences.getBoolean("firstStartNotify", true));
        assertTrue(welcomeRowAt(intro.notificationId));
        Notification welcome = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(intro.notificationId);
        assertNotNull(welcome);
        // The notification's content intent opens Notifications and passes the row's id as
        // notification_id.
        Intent opens = shadowOf(welcome.contentIntent).getSavedIntent();
        assertEquals(Notifications.class.getName(), opens.getComponent().getClassName());
        assertEquals(intro.notificationId, opens.getIntExtra("notification_id", -1));
    }

    @Test
    public void skipAfterWelcomeWasShownLeavesRowAndPostsNothing() throws Exception {
        // Marks the welcome as already posted, as after an earlier run of the intro.
        preferences.edit().putBoolean("firstStartNotify", false).commit();
        AppIntroCalendar intro = Robolectric.buildActivity(AppIntroCalendar.class).setup().get();
        clickAndJoinTask(intro.findViewById(com.github.paolorotolo.appintro.R.id.skip));

        assertTrue(intro.isFinishing());
        Cursor row = db.getNotificationById(1);
        // Row 1 is still there after Skip.
        assertTrue("welcome row re-dated again", row.moveToFirst());
        row.close();
        db.closeDb();
        // With the flag already false, Skip posts no notification at all.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
    }
}
