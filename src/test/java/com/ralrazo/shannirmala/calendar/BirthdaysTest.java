/*
 * Drives the Birthdays screen under Robolectric. It seeds a group 5 user event that must stay
 * hidden, adds a birthday through the menu dialog with a reminder one month ahead at 08:00, checks
 * the stored row, the scheduled alarm, the list and the empty view, then deletes the row and
 * checks that all three are undone. MyEventsTest supplies the helpers that fill the dialog, read
 * alarms and fetch rows.
 */
package com.ralrazo.shannirmala.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.calendar.handlers.EventItem;
import app.calendar.handlers.EventsDbHelper;
import app.calendar.handlers.UserEventViewHolder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/**
 * Birthdays, where its path differs from My Events: group 6 only, its own pickers
 * (the time field opens the time picker), the reload after a save and its own empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdaysTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addWithReminderListsItAndDeleteShowsEmptyView() {
        EventsDbHelper db = new EventsDbHelper(app);
        // Prepares Events.db before the activity reads it.
        db.checkDatabase();
        // The tenth argument puts this row in group 5; Birthdays lists only group 6, so the empty
        // view must still show.
        db.insertUserEvent(0, "[2 Friday]", "Exam", "", 2030, 1, 2, "Notification Off!", 3, 5, 0);
        Birthdays activity = Robolectric.buildActivity(Birthdays.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.birthday_list);
        assertEquals(View.VISIBLE, Birthdays.emptyView.getVisibility());
        // One month from now at 08:00; seconds stay as they are, so the alarm is compared in whole
        // minutes below.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, 8);
        at.set(Calendar.MINUTE, 0);

        shadowOf(activity).clickMenuItem(R.id.add_birthday);
        MaterialDialog add = (MaterialDialog) ShadowDialog.getLatestDialog();
        MyEventsTest.fillAddDialog(add, activity.dateEdit, activity.time, at);
        add.getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the work posted to the main looper, such as the list reload, before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        List<EventItem> stored = db.getUserEventsByGroup(6);
        assertEquals(1, stored.size());
        assertEquals("08:00", stored.get(0).time);
        assertEquals(at.get(Calendar.DAY_OF_MONTH), stored.get(0).day);
        ScheduledAlarm alarm = MyEventsTest.alarms(app).getNextScheduledAlarm();
        // Dividing both times by 60000 compares minutes, dropping the seconds the dialog cannot
        // set.
        assertEquals(at.getTimeInMillis() / 60000, alarm.triggerAtTime / 60000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, Birthdays.emptyView.getVisibility());

        ((UserEventViewHolder) MyEventsTest.row(list, 0)).deleteButton.performClick();

        // Deleting the row also cancels its alarm and shows the empty view again.
        assertEquals(0, db.getUserEventsByGroup(6).size());
        assertTrue(MyEventsTest.alarms(app).getScheduledAlarms().isEmpty());
        assertEquals(View.VISIBLE, Birthdays.emptyView.getVisibility());
    }
}
