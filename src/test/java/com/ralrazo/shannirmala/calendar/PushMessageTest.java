/*
 * Calls MyFirebaseMessangingService.onMessageReceived directly with data messages built by
 * message(). It then checks three things: the stored notification row, the notification posted
 * under the service's id field, and the Notifications screen that the posted content intent opens.
 * A message with no text key must leave both the database and the notification manager untouched.
 */
package com.ralrazo.shannirmala.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import app.calendar.handlers.EventsDbHelper;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Push: a data message becomes a notification row and a posted notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EventsDbHelper db;

    @Before
    public void copyDatabase() {
        db = new EventsDbHelper(app);
        db.checkDatabase();
    }

    private static RemoteMessage message(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // The arguments alternate key and value: ("title", "Vesak", "eventgroup", "1") gives two
        // entries, and an odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage.Builder("app").setData(data).build();
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void dataMessageIsStoredAndPosted() {
        MyFirebaseMessangingService service = Robolectric.setupService(MyFirebaseMessangingService.class);
        service.onMessageReceived(message("title", "Vesak", "text", "Lanterns tonight", "eventgroup", "1"));

        // service.id is the id of the row just stored; it also serves as the posted notification's
        // id and as the notification_id extra.
        Cursor row = db.getNotificationById(service.id);
        assertTrue(row.moveToFirst());
        assertEquals("Vesak", row.getString(row.getColumnIndex("TITLE")));
        assertEquals("Lanterns tonight", row.getString(row.getColumnIndex("TEXT")));
        assertEquals(1, row.getInt(row.getColumnIndex("NOTIFICATIONGROUP")));
        row.close();
        db.closeDb();
        Notification posted = shadowOf(notificationManager()).getNotification(service.id);
        assertEquals("Vesak", posted.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads the Intent wrapped in the content PendingIntent, so its target and
        // extras are checked without firing it.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Notifications.class.getName(), opens.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from any real id.
        assertEquals(service.id, opens.getIntExtra("notification_id", -1));

        // tapped, it opens the Notifications screen on that notification's own dialog
        Robolectric.buildActivity(Notifications.class, opens).setup();
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.title_notify);
        assertEquals("Vesak", shown.getText().toString());
    }

    @Test
    public void messageWithoutTextIsIgnored() {
        // Counting before the message keeps the check independent of how many unread rows the
        // database already holds.
        int unread = db.countUnreadNotifications();
        Robolectric.setupService(MyFirebaseMessangingService.class)
                .onMessageReceived(message("title", "Vesak", "eventgroup", "1"));

        assertEquals(unread, db.countUnreadNotifications());
        // No posted notification shows that the service stops before building one, not only before
        // storing the row.
        assertEquals(0, shadowOf(notificationManager()).getAllNotifications().size());
    }
}
