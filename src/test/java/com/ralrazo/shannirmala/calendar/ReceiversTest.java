/*
 * Stores user events through EventsDbHelper and checks the two receivers that turn them into
 * reminders. For AlarmReceiver, the scheduled PendingIntent is read back from Robolectric's alarm
 * manager and fed to onReceive. BootReceiver, on ACTION_BOOT_COMPLETED, must schedule alarms only
 * for events still ahead. storeEvent and alarms() are the helpers both tests share.
 */
package com.ralrazo.shannirmala.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import app.calendar.handlers.EventsDbHelper;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Reminders: the alarm that fires for a stored event, and the alarms set again after a boot. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EventsDbHelper db;

    @Before
    public void copyDatabase() {
        db = new EventsDbHelper(app);
        db.checkDatabase();
    }

    private int storeEvent(Calendar at, String title) {
        // The time is stored as zero-padded 24-hour text, e.g. 14:05 for 2:05 PM; seconds are
        // dropped, which the boot test allows for.
        String time = String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        // Calendar months count from 0, so one is added and February is stored as 2; the row id is
        // cast to int for the alarm and the notification lookups.
        return (int) db.insertUserEvent(1, "[label]", title, title + " info", at.get(Calendar.YEAR),
                at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH), time, 3, 5, 0);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void firedAlarmStoresNotificationAndPostsIt() {
        Calendar at = Calendar.getInstance();
        // Two hours ahead keeps the event in the future whatever the current time.
        at.add(Calendar.HOUR_OF_DAY, 2);
        int eventId = storeEvent(at, "Dentist");
        new AlarmReceiver().scheduleAlarm(app, at, eventId);
        // get(0) is the only alarm so far; its saved Intent is what the alarm manager would
        // deliver when it fires.
        Intent fired = shadowOf(alarms().get(0).operation).getSavedIntent();

        AlarmReceiver receiver = new AlarmReceiver();
        receiver.onReceive(app, fired);

        // receiver.id is the stored notification row's id, while the posted notification is looked
        // up under the event id.
        Cursor row = db.getNotificationById(receiver.id);
        assertTrue(row.moveToFirst());
        assertEquals("Dentist", row.getString(row.getColumnIndex("TITLE")));
        assertEquals("Dentist info", row.getString(row.getColumnIndex("TEXT")));
        // A READ value of 0 marks the new notification as unread.
        assertEquals(0, row.getInt(row.getColumnIndex("READ")));
        row.close();
        db.closeDb();
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(eventId);
        assertEquals("Dentist", posted.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Notifications.class.getName(), opens.getComponent().getClassName());
        assertEquals(receiver.id, opens.getIntExtra("notification_id", -1));

        // A second, later event is fired the same way. The first notification's content intent is
        // then read again and must still carry the first id, so a later notification does not
        // overwrite an earlier one's extras.
        at.add(Calendar.HOUR_OF_DAY, 1);
        int laterId = storeEvent(at, "Pay water bill");
        new AlarmReceiver().scheduleAlarm(app, at, laterId);
        new AlarmReceiver().onReceive(app, shadowOf(alarms().get(1).operation).getSavedIntent());
        assertEquals(receiver.id, shadowOf(posted.contentIntent).getSavedIntent().getIntExtra("notification_id", -1));
    }

    @Test
    public void bootSchedulesAlarmsOfFutureEventsOnly() {
        Calendar past = Calendar.getInstance();
        // A full day back is in the past whatever the hour, so the boot receiver must skip this
        // event.
        past.add(Calendar.DAY_OF_MONTH, -1);
        storeEvent(past, "Yesterday");
        Calendar future = Calendar.getInstance();
        future.add(Calendar.DAY_OF_MONTH, 1);
        int futureId = storeEvent(future, "Tomorrow");

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        List<ScheduledAlarm> alarms = alarms();
        // Only the future event may get an alarm.
        assertEquals(1, alarms.size());
        // The stored time keeps only hours and minutes, so the seconds are cleared here and both
        // sides are compared in whole seconds, with the milliseconds dropped by the division.
        future.set(Calendar.SECOND, 0);
        assertEquals(future.getTimeInMillis() / 1000, alarms.get(0).triggerAtTime / 1000);
        // The ID extra is a String, so the event id is compared as text.
        assertEquals(String.valueOf(futureId), shadowOf(alarms.get(0).operation).getSavedIntent().getStringExtra("ID"));
    }
}
