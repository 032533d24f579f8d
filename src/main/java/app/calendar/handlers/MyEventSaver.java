/*
 * Dialog button handler that saves a user event from the events screen, using the date, time and
 * fields held on the MyEvents activity. It rejects an empty title, and with the notify switch on
 * it rejects any chosen minute that is not after the current one. It derives a bracketed day label
 * from the activity's date text and inserts the row through the activity's database. On success it
 * schedules an alarm (notify on only) and reloads the event list. Results are shown as toasts.
 */
package app.calendar.handlers;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.ralrazo.shannirmala.calendar.AlarmReceiver;
import com.ralrazo.shannirmala.calendar.MyEvents;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyEventSaver implements MaterialDialog.SingleButtonCallback {
    public final MyEvents myEvents;
    public final EditText titleField;
    public final Switch notifySwitch;
    public final EditText descriptionField;

    public MyEventSaver(MyEvents myEvents, EditText titleField, Switch notifySwitch, EditText descriptionField) {
        this.myEvents = myEvents;
        this.titleField = titleField;
        this.notifySwitch = notifySwitch;
        this.descriptionField = descriptionField;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // Parses the date field text to find the weekday. The same text also supplies the day
        // number in the label.
        SimpleDateFormat sDDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        int mHour = mcurrentDate.get(Calendar.HOUR_OF_DAY);
        int mMinute = mcurrentDate.get(Calendar.MINUTE);
        // mcurrentTime is the current moment truncated to the minute for the future check: at
        // 09:04:50 a pick of 09:05 passes and 09:04 fails.
        Calendar mcurrentTime = Calendar.getInstance();
        Calendar scurrentTime = Calendar.getInstance();
        mcurrentTime.set(Calendar.MONTH, mMonth);
        mcurrentTime.set(Calendar.YEAR, mYear);
        mcurrentTime.set(Calendar.DAY_OF_MONTH, mDay);
        mcurrentTime.set(Calendar.HOUR_OF_DAY, mHour);
        mcurrentTime.set(Calendar.MINUTE, mMinute);
        mcurrentTime.set(Calendar.SECOND, 0);
        // month is 0-based, used as is here and stored plus one.
        scurrentTime.set(Calendar.MONTH, myEvents.month);
        scurrentTime.set(Calendar.YEAR, myEvents.year);
        scurrentTime.set(Calendar.DAY_OF_MONTH, myEvents.day);
        scurrentTime.set(Calendar.HOUR_OF_DAY, myEvents.hour);
        scurrentTime.set(Calendar.MINUTE, myEvents.minute);
        scurrentTime.set(Calendar.SECOND, 0);
        // Only an empty title is refused; a title of spaces has nonzero length and passes.
        String title = titleField.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(myEvents, "You must enter a event title!", Toast.LENGTH_SHORT).show();
            Toast.makeText(myEvents, "Event Adding Failed!", Toast.LENGTH_SHORT).show();
        } else {
            if (notifySwitch.isChecked()) {
                if (scurrentTime.getTimeInMillis() <= mcurrentTime.getTimeInMillis()) {
                    Toast.makeText(myEvents, "To send a notification, You should select a date greater than current date time!", Toast.LENGTH_LONG).show();
                    Toast.makeText(myEvents, "Event Adding Failed!", Toast.LENGTH_SHORT).show();
                } else {
                    long UEvntInsID;
                    String day = null;
                    // If the date text does not parse, the exception is only logged and day stays
                    // null in the label.
                    String sDate = myEvents.dateField.getText().toString();
                    try {
                        Date selectedDate = sDDateFormat.parse(sDate);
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
                    // The label's day number is the third dash-separated part of the date text; on
                    // malformed text it stays 0.
                    int dayOfMonth = 0;
                    try {
                        String sDay = sDate.split("-")[2];
                        dayOfMonth = Integer.parseInt(sDay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For date text ending in -07 that falls on a Sunday, this gives "[7 Sunday]".
                    String dayLabel = "[" + dayOfMonth + " " + day + "]";
                    // Always 1 in this branch, since the switch is checked.
                    int eveNot = notifySwitch.isChecked() ? 1 : 0;
                    // Stores month plus one and myEvents.day rather than the parsed label day. The
                    // type code passed here is always 5, and the time column holds the activity's
                    // time field text.
                    UEvntInsID = myEvents.database.insertUserEvent(eveNot, dayLabel, titleField.getText().toString(), descriptionField.getText().toString(), myEvents.year, myEvents.month + 1, myEvents.day, myEvents.time.getText().toString(), 3, 5, 0);
                    if ((int) UEvntInsID != -1) {
                        Log.d("MyEvents:insrtDUEvents", "User Event Adding returned success!");
                        // Sets the activity's calendar to the chosen moment, with the 0-based
                        // month, as the alarm time. The inserted id, narrowed to int, becomes the
                        // alarm id.
                        myEvents.calendar = Calendar.getInstance();
                        myEvents.calendar.set(Calendar.MONTH, myEvents.month);
                        myEvents.calendar.set(Calendar.YEAR, myEvents.year);
                        myEvents.calendar.set(Calendar.DAY_OF_MONTH, myEvents.day);
                        myEvents.calendar.set(Calendar.HOUR_OF_DAY, myEvents.hour);
                        myEvents.calendar.set(Calendar.MINUTE, myEvents.minute);
                        myEvents.calendar.set(Calendar.SECOND, 0);
                        new AlarmReceiver().scheduleAlarm(myEvents, myEvents.calendar, (int) UEvntInsID);
                        Toast.makeText(myEvents, "Event Added Successfully!", Toast.LENGTH_SHORT).show();
                        // loadEvents refreshes the list so that the new row appears.
                        myEvents.loadEvents();
                    } else {
                        Log.d("Home:insrtDUEvents", "User Event Adding returned failed!");
                        Toast.makeText(myEvents, "Event Adding Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Notification off: there is no future-time check and no alarm, and the time
                // column holds "Notification Off!" instead of the time text.
                long UEvntInsID;
                String day = null;
                String sDate = myEvents.dateField.getText().toString();
                try {
                    Date selectedDate = sDDateFormat.parse(sDate);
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
                // The day number is parsed the same way as in the notify branch and stays 0 if the
                // text has no third part.
                int dayOfMonth = 0;
                try {
                    String sDay = sDate.split("-")[2];
                    dayOfMonth = Integer.parseInt(sDay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String dayLabel = "[" + dayOfMonth + " " + day + "]";
                int eveNot = notifySwitch.isChecked() ? 1 : 0;
                // The month is again stored 1-based and the type code is 5.
                UEvntInsID = myEvents.database.insertUserEvent(eveNot, dayLabel, titleField.getText().toString(), descriptionField.getText().toString(), myEvents.year, myEvents.month + 1, myEvents.day, "Notification Off!", 3, 5, 0);
                // Unlike the notify branch, neither outcome is logged here.
                if ((int) UEvntInsID != -1) {
                    Toast.makeText(myEvents, "Event Added Successfully!", Toast.LENGTH_SHORT).show();
                    myEvents.loadEvents();
                } else {
                    Toast.makeText(myEvents, "Event Adding Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
