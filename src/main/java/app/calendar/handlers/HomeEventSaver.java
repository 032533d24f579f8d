/*
 * Dialog button handler that checks and stores a user event or birthday picked on the Home
 * calendar. It needs a non-empty title. When the notify switch is on, the chosen moment must also
 * lie after the current minute; that moment is built from this handler's date fields and the
 * hourOfDay and minuteOfHour last set on the activity. It then builds a bracketed weekday label
 * from the activity's date text and inserts the row through the activity's dbHelper. On success it
 * schedules an alarm (notify on only), rebuilds the calendar decorators and reloads the month's
 * events. Every outcome is reported with toasts.
 */
package app.calendar.handlers;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.ralrazo.shannirmala.calendar.AlarmReceiver;
import com.ralrazo.shannirmala.calendar.Home;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HomeEventSaver implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    public final Home activity;
    /**
     * month is 1-based: one is subtracted before it goes into a Calendar, while the database
     * insert and showEvents get it unchanged.
     */
    public final int month;
    public final int year;
    public final int dayOfMonth;
    public final EditText titleField;
    public final Switch notifySwitch;
    public final int eventType;
    public final EditText descriptionField;

    public HomeEventSaver(Home activity,
                          int month,
                          int year,
                          int dayOfMonth,
                          EditText titleField,
                          Switch notifySwitch,
                          int eventType,
                          EditText descriptionField) {
        this.activity = activity;
        this.month = month;
        this.year = year;
        this.dayOfMonth = dayOfMonth;
        this.titleField = titleField;
        this.notifySwitch = notifySwitch;
        this.eventType = eventType;
        this.descriptionField = descriptionField;
    }

    /**
     * The notify and non-notify branches repeat the same label and insert steps. They differ in
     * the stored time text, the future-time check and the alarm.
     */
    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        Date selectedDate = null;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sDDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        int mHour = mcurrentDate.get(Calendar.HOUR_OF_DAY);
        int mMinute = mcurrentDate.get(Calendar.MINUTE);
        // mcurrentTime is the current moment with seconds zeroed. Because the check uses <=,
        // picking the current minute fails: at 14:30:45, 14:30 is rejected and 14:31 accepted.
        Calendar mcurrentTime = Calendar.getInstance();
        Calendar scurrentTime = Calendar.getInstance();
        mcurrentTime.set(Calendar.MONTH, mMonth);
        mcurrentTime.set(Calendar.YEAR, mYear);
        mcurrentTime.set(Calendar.DAY_OF_MONTH, mDay);
        mcurrentTime.set(Calendar.HOUR_OF_DAY, mHour);
        mcurrentTime.set(Calendar.MINUTE, mMinute);
        mcurrentTime.set(Calendar.SECOND, 0);
        // The chosen moment combines this handler's date with the hour and minute that the time
        // set listener stored on the activity.
        scurrentTime.set(Calendar.MONTH, month - 1);
        scurrentTime.set(Calendar.YEAR, year);
        scurrentTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        scurrentTime.set(Calendar.HOUR_OF_DAY, activity.hourOfDay);
        scurrentTime.set(Calendar.MINUTE, activity.minuteOfHour);
        scurrentTime.set(Calendar.SECOND, 0);
        String title = titleField.getText().toString();
        // TextUtils.isEmpty only rejects an empty field, so a title made only of spaces still
        // passes.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(activity, "You must enter a title!", Toast.LENGTH_SHORT).show();
            Toast.makeText(activity, "Event/Birthday Adding Failed!", Toast.LENGTH_SHORT).show();
        } else {
            if (notifySwitch.isChecked()) {
                if (scurrentTime.getTimeInMillis() <= mcurrentTime.getTimeInMillis()) {
                    Toast.makeText(activity, "To send a notification, You should select a date greater than current date time!", Toast.LENGTH_LONG).show();
                    Toast.makeText(activity, "Event/Birthday Adding Failed!", Toast.LENGTH_SHORT).show();
                } else {
                    // The id starts at -1, so a skipped or thrown insert reads as failure at the
                    // check below.
                    long DUEvntInsID = -1L;
                    String day = null;
                    // The weekday comes from the activity's date text parsed as yyyy-MM-dd, while
                    // the day number in the label comes from the dayOfMonth field.
                    String sMonth = activity.dateInput.getText().toString();
                    try {
                        selectedDate = sDDateFormat.parse(sMonth);
                        Calendar now = Calendar.getInstance();
                        now.setTime(selectedDate);
                        switch (now.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.MONDAY:
                                day = "Monday";
                                break;
                            case Calendar.TUESDAY:
                                day = "Tuesday";
                                break;
                            case Calendar.WEDNESDAY:
                                day = "Wednesday";
                                break;
                            case Calendar.THURSDAY:
                                day = "Thursday";
                                break;
                            case Calendar.FRIDAY:
                                day = "Friday";
                                break;
                            case Calendar.SATURDAY:
                                day = "Saturday";
                                break;
                            case Calendar.SUNDAY:
                                day = "Sunday";
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: day 12 falling on a Friday gives "[12 Friday]".
                    String dayLabel = "[" + dayOfMonth + " " + day + "]";
                    // Inside this branch the switch is checked, so eveNot is always 1.
                    int eveNot = notifySwitch.isChecked() ? 1 : 0;
                    try {
                        // eventType 0 stores 5 and 1 stores 6; any other value inserts nothing
                        // and leaves the id at -1, which reports failure.
                        if (eventType == 0) {
                            // The stored time text is the activity's time field as written by the
                            // time set listener, for example "09:05".
                            DUEvntInsID = activity.dbHelper.insertUserEvent(eveNot, dayLabel, titleField.getText().toString(), descriptionField.getText().toString(), year, month, dayOfMonth, activity.time.getText().toString(), 3, 5, 0);
                        } else if (eventType == 1) {
                            DUEvntInsID = activity.dbHelper.insertUserEvent(eveNot, dayLabel, titleField.getText().toString(), descriptionField.getText().toString(), year, month, dayOfMonth, activity.time.getText().toString(), 3, 6, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The long id is narrowed to int, both for this check and as the id handed to
                    // the alarm.
                    if ((int) DUEvntInsID != -1) {
                        Log.d("Home:insrtDUEvents", "User Event/Birthday Adding returned success!");
                        // Rebuilds the activity's selectedDate at the chosen moment, with the
                        // month turned back to 0-based, as the alarm time.
                        activity.selectedDate = Calendar.getInstance();
                        activity.selectedDate.set(Calendar.MONTH, month - 1);
                        activity.selectedDate.set(Calendar.YEAR, year);
                        activity.selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        activity.selectedDate.set(Calendar.HOUR_OF_DAY, activity.hourOfDay);
                        activity.selectedDate.set(Calendar.MINUTE, activity.minuteOfHour);
                        activity.selectedDate.set(Calendar.SECOND, 0);

                        try {
                            // A failure while scheduling is only logged. The row stays saved and
                            // the success toast still shows.
                            new AlarmReceiver().scheduleAlarm(activity, activity.selectedDate, (int) DUEvntInsID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clears and re-adds the calendar decorators, then reloads the events for
                        // the 1-based month and the activity's current language index.
                        activity.calendarView.removeDecorators();
                        activity.addDecorators();
                        activity.showEvents(month, activity.languageIndex, year);
                        Toast.makeText(activity, "Event/Birthday Added Successfully!", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("Home:insrtDUEvents", "User Event/Birthday Adding returned failed!");
                        Toast.makeText(activity, "Event/Birthday Adding Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Notification off: there is no future-time check and no alarm, and the time
                // column gets the fixed text "Notification Off!".
                long DUEvntInsID = -1L;
                String day = null;
                String sMonth = activity.dateInput.getText().toString();
                try {
                    selectedDate = sDDateFormat.parse(sMonth);

                    Calendar now = Calendar.getInstance();
                    now.setTime(selectedDate);
                    switch (now.get(Calendar.DAY_OF_WEEK)) {
                        case Calendar.MONDAY:
                            day = "Monday";
                            break;
                        case Calendar.TUESDAY:
                            day = "Tuesday";
                            break;
                        case Calendar.WEDNESDAY:
                            day = "Wednesday";
                            break;
                        case Calendar.THURSDAY:
                            day = "Thursday";
                            break;
                        case Calendar.FRIDAY:
                            day = "Friday";
                            break;
                        case Calendar.SATURDAY:
                            day = "Saturday";
                            break;
                        case Calendar.SUNDAY:
                            day = "Sunday";
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The label is built the same way as in the notify branch, for example "[12
                // Friday]".
                String dayLabel = "[" + dayOfMonth + " " + day + "]";
                // Here the switch is off, so eveNot is always 0.
                int eveNot = notifySwitch.isChecked() ? 1 : 0;
                try {
                    if (eventType == 0) {
                        DUEvntInsID = activity.dbHelper.insertUserEvent(eveNot, dayLabel, titleField.getText().toString(), descriptionField.getText().toString(), year, month, dayOfMonth, "Notification Off!", 3, 5, 0);
                    } else if (eventType == 1) {
                        DUEvntInsID = activity.dbHelper.insertUserEvent(eveNot, dayLabel, titleField.getText().toString(), descriptionField.getText().toString(), year, month, dayOfMonth, "Notification Off!", 3, 6, 0);
                    }
                } catch (Exception e) {

                }
                // On success only the calendar and the event list are refreshed. Nothing is
                // scheduled.
                if ((int) DUEvntInsID != -1) {
                    Log.d("Home:insrtDUEvents", "User Event/Birthday Adding returned success!");
                    activity.calendarView.removeDecorators();
                    activity.addDecorators();
                    activity.showEvents(month, activity.languageIndex, year);
                    Toast.makeText(activity, "Event/Birthday Added Successfully!", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("Home:insrtDUEvents", "User Event/Birthday Adding returned failed!");
                    Toast.makeText(activity, "Event/Birthday Adding Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
