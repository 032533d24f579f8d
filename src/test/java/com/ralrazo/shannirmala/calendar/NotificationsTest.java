/*
 * Checks the Notifications screen against the real events database, with storeTwoUnread leaving
 * exactly two unread notifications before each test. One test opens the screen, then deletes the
 * rows one at a time while watching the shared empty view. The other sends the notifications'
 * delete intent and reads the launcher badge broadcast that follows. Both tests build on that
 * count of two.
 */
package com.ralrazo.shannirmala.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.calendar.handlers.NotificationViewHolder;
import app.calendar.handlers.EventsDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Notifications screen and the receiver of a dismissed notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EventsDbHelper db;

    @Before
    public void storeTwoUnread() {
        // The copied database holds the unread welcome notification; one more is added.
        db = new EventsDbHelper(app);
        db.checkDatabase();
        db.insertNotification(5000, 0, "Poya", "Full moon", 1, 2030, 1, 1, "10:00", "Tuesday Jan 1, 2030");
        // Both tests rely on this count: the first expects opening to drop it to 0 while listing 2
        // rows, and the second expects a badge of 2.
        assertEquals(2, db.countUnreadNotifications());
    }

    @Test
    public void openingListsAndMarksReadAndDeletingAllShowsEmptyView() {
        Notifications activity = Robolectric.buildActivity(Notifications.class).setup().get();
        // Opened without a notification_id extra, the screen must not pop up the dialog of any
        // single notification.
        assertNull("the drawer's start opens no row", ShadowDialog.getLatestDialog());

        // Just opening the screen marks every notification read, so the count falls from 2 to 0.
        assertEquals(0, db.countUnreadNotifications());
        RecyclerView list = activity.findViewById(R.id.notification_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // emptyView is a static field read straight from the class; it stays INVISIBLE while any
        // row remains.
        assertEquals(View.INVISIBLE, Notifications.emptyView.getVisibility());
        // Row 1 is the Poya notification inserted in setup, which leaves the database's own unread
        // row at position 0.
        assertEquals("Poya", ((NotificationViewHolder) MyEventsTest.row(list, 1)).title.getText().toString());

        ((NotificationViewHolder) MyEventsTest.row(list, 1)).deleteButton.performClick();
        // Deleting row 1 removes it from the database at once, so 2 rows become 1 and the empty
        // view stays hidden.
        assertEquals(1, db.getNotifications().size());
        assertEquals(View.INVISIBLE, Notifications.emptyView.getVisibility());
        ((NotificationViewHolder) MyEventsTest.row(list, 0)).deleteButton.performClick();

        // Once the last row is deleted, the database, the adapter and the empty view must all
        // agree: 0, 0 and VISIBLE.
        assertEquals(0, db.getNotifications().size());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, Notifications.emptyView.getVisibility());
    }

    @Test
    public void dismissedNotificationSetsLauncherBadgeToUnreadCount() throws Exception {
        // A launcher that takes ShortcutBadger's badge broadcast.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "BadgeReceiver";
        // Registering a receiver for ShortcutBadger's action gives its badge intent something to
        // resolve to, so the broadcast is actually sent and recorded.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE"), launcher);

        // The delete intent that the posted notifications carry.
        new AlarmReceiver().createCancelIntent(app).send();
        // Idling the main looper runs the work queued by the delivered intent before the sent
        // broadcasts are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent badge = null;
        // The last matching broadcast is kept, in case more than one was sent.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE".equals(sent.getAction())) badge = sent;
        }
        // Nothing was opened in this test, so the badge carries setup's unread count of 2; the
        // default of -1 would mean that the extra is missing.
        assertEquals(2, badge.getIntExtra("badge_count", -1));
        assertEquals(app.getPackageName(), badge.getStringExtra("badge_count_package_name"));
    }
}
