/*
 * Tests MyEvents against the events database, the alarm manager and the boot receiver's enabled
 * state. Its list shows only group 5 entries and marks each one as past or upcoming; tapping a row
 * opens a details dialog. The add dialog stores an event and schedules its reminder, and deleting
 * a row removes both the event and its alarm. The static helpers read the shadow alarm manager,
 * force the RecyclerView to lay out so that view holders exist, and fill the add dialog through
 * its date and time pickers.
 */
package com.ralrazo.shannirmala.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import app.calendar.handlers.EventItem;
import app.calendar.handlers.EventsDbHelper;
import app.calendar.handlers.UserEventViewHolder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My Events lists group 5, adds an event with a reminder through its dialog, deletes it. */
@RunWith(RobolectricTestRunner.class)
public class MyEventsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EventsDbHelper db;

    @Before
    public void copyDatabase() {
        // Home does this on every start, before any other screen can be opened.
        db = new EventsDbHelper(app);
        db.checkDatabase();
    }

    static ShadowAlarmManager alarms(Context context) {
        // Shadow of the system alarm manager, which records every alarm that is set or cancelled.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only after measure and layout, and the test has no
        // window to do that. 480×1600 gives room for the rows used here. The method returns null
        // for a position that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Fills the add dialog that is showing: title, reminder on, date and time through the pickers. */
    static void fillAddDialog(MaterialDialog add, EditText dateField, EditText timeField, Calendar at) {
        ((EditText) add.findViewById(R.id.ev_description)).setText("Dentist");
        ((Switch) add.findViewById(R.id.rem)).setChecked(true);
        // Clicking the field opens a DatePickerDialog. updateDate takes a month counted from 0, as
        // Calendar.MONTH is, so the value is passed through unchanged.
        dateField.performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker is opened and confirmed the same way, which writes HH:mm into the time
        // field.
        timeField.performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the dialog posted before the caller presses save.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsGroupFiveAsPastOrUpcomingAndShowsDetailsAndInfo() {
        // Two group 5 rows, one in 2020 and one next year, plus one group 6 row that the list must
        // leave out.
        db.insertUserEvent(0, "[6 Monday]", "Old trip", "by train", 2020, 1, 6, "Notification Off!", 3, 5, 0);
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        db.insertUserEvent(1, "[2 Friday]", "Exam", "hall 4", nextYear, 1, 2, "09:15", 3, 5, 0);
        db.insertUserEvent(0, "[3 Friday]", "Nimal", "", nextYear, 3, 3, "Notification Off!", 3, 6, 0);

        MyEvents activity = Robolectric.buildActivity(MyEvents.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.user_events_list);
        // Only the two group 5 rows are counted.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, MyEvents.noEventsLayout.getVisibility());
        UserEventViewHolder past = (UserEventViewHolder) row(list, 0);
        // The stored title "[6 Monday]" is shown with the year and month added after the bracket:
        // "[2020 1 6 Monday]".
        assertEquals("[2020 1 6 Monday]", past.title.getText().toString());
        assertEquals("Past", past.statusText.getText().toString());
        // The row dated next year is shown as upcoming.
        assertEquals("Upcoming", ((UserEventViewHolder) row(list, 1)).statusText.getText().toString());

        // Tapping a row opens its details dialog, where the reminder time is prefixed with
        // "Notification Time: ".
        row(list, 1).itemView.performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals("Exam", ((TextView) details.findViewById(R.id.desc_event)).getText().toString());
        assertEquals("hall 4", ((TextView) details.findViewById(R.id.info_event)).getText().toString());
        assertEquals("Notification Time: 09:15", ((TextView) details.findViewById(R.id.alarm_time)).getText().toString());

        // The info menu opens a dialog that its positive button closes.
        shadowOf(activity).clickMenuItem(R.id.event_info);
        MaterialDialog info = (MaterialDialog) ShadowDialog.getLatestDialog();
        info.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void addWithReminderSetsAlarmAndDeleteRemovesBoth() {
        MyEvents activity = Robolectric.buildActivity(MyEvents.class).setup().get();
        // With no group 5 events, the empty-state layout is visible.
        assertEquals(View.VISIBLE, MyEvents.noEventsLayout.getVisibility());
        // Two days ahead at 07:05 is always in the future, whenever the test runs.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 2);
        at.set(Calendar.HOUR_OF_DAY, 7);
        at.set(Calendar.MINUTE, 5);

        shadowOf(activity).clickMenuItem(R.id.add_event);
        MaterialDialog add = (MaterialDialog) ShadowDialog.getLatestDialog();
        fillAddDialog(add, activity.dateField, activity.time, at);
        assertEquals("07:05", activity.time.getText().toString());
        // Idling after save lets the list refresh before it is read.
        add.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<EventItem> stored = db.getUserEventsByGroup(5);
        assertEquals(1, stored.size());
        EventItem event = stored.get(0);
        assertEquals("Dentist", event.description);
        assertEquals(at.get(Calendar.MONTH) + 1, event.month);
        assertEquals(at.get(Calendar.DAY_OF_MONTH), event.day);
        assertEquals("07:05", event.time);
        ScheduledAlarm alarm = alarms(app).getNextScheduledAlarm();
        // Compared in whole minutes, because `at` still holds the seconds and milliseconds from
        // getInstance.
        assertEquals(at.getTimeInMillis() / 60000, alarm.triggerAtTime / 60000);
        // The alarm's PendingIntent carries the event id as the string extra "ID", which ties the
        // alarm to its row.
        assertEquals(String.valueOf(event.id), shadowOf(alarm.operation).getSavedIntent().getStringExtra("ID"));
        RecyclerView list = activity.findViewById(R.id.user_events_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, MyEvents.noEventsLayout.getVisibility());

        // a birthday's reminder is still pending, so the boot receiver stays on after the delete
        db.insertUserEvent(1, "[3 Friday]", "Nimal", "", at.get(Calendar.YEAR) + 1, 3, 3, "08:00", 3, 6, 0);
        ((UserEventViewHolder) row(list, 0)).deleteButton.performClick();

        assertEquals(0, db.getUserEventsByGroup(5).size());
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting the event also cancels its alarm.
        assertTrue(alarms(app).getScheduledAlarms().isEmpty());
        assertEquals(View.VISIBLE, MyEvents.noEventsLayout.getVisibility());
        // The boot receiver stays enabled because the birthday inserted above still has a
        // reminder.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));
    }

    @Test
    public void reminderInThePastIsRefused() {
        MyEvents activity = Robolectric.buildActivity(MyEvents.class).setup().get();
        Calendar at = Calendar.getInstance();
        // Yesterday's date puts the reminder in the past, so the event must be refused.
        at.add(Calendar.DAY_OF_MONTH, -1);

        shadowOf(activity).clickMenuItem(R.id.add_event);
        MaterialDialog add = (MaterialDialog) ShadowDialog.getLatestDialog();
        fillAddDialog(add, activity.dateField, activity.time, at);
        add.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Event Adding Failed!", ShadowToast.getTextOfLatestToast());
        // Nothing is stored and no alarm is left scheduled.
        assertEquals(0, db.getUserEventsByGroup(5).size());
        assertTrue(alarms(app).getScheduledAlarms().isEmpty());
    }
}
