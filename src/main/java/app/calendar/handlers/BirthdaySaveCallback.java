/*
 * Validates and stores a birthday entered in a dialog, reading the title, the notify switch and
 * the notes from the dialog, and the picked date and time from the birthdays screen. An empty
 * title stops the save with two toasts. With the switch on, the picked moment is checked against
 * the current time and a past one is rejected; a successful insert then sets the screen's shared
 * calendar to that moment and schedules an alarm with the new row id. With the switch off there is
 * no time check and no alarm, and a fixed text takes the place of the time. On success, both paths
 * label the entry with its day number and weekday and reload the screen's list.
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
import com.ralrazo.shannirmala.calendar.Birthdays;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdaySaveCallback implements MaterialDialog.SingleButtonCallback {

    /**
     * The screen supplies year, month, dayOfMonth, hour and minute, the date and time text views,
     * the database and the list reload. The three views below are the dialog's inputs and are read
     * fresh on every click.
     */
    private final Birthdays birthdays;
    private final EditText titleField;
    private final Switch notifySwitch;
    private final EditText notesField;

    public BirthdaySaveCallback(Birthdays birthdays, EditText titleField, Switch notifySwitch, EditText notesField) {
        this.birthdays = birthdays;
        this.titleField = titleField;
        this.notifySwitch = notifySwitch;
        this.notesField = notesField;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        // cc ends as the current date and time with seconds cleared, copied field by field from
        // ccheck. cl is the chosen birthday built from the screen's fields; its month goes
        // straight into Calendar.MONTH, so it is 0-based.
        final Calendar ccheck = Calendar.getInstance();
        int myear = ccheck.get(Calendar.YEAR);
        int mmonth = ccheck.get(Calendar.MONTH);
        int mday = ccheck.get(Calendar.DAY_OF_MONTH);
        int mhour = ccheck.get(Calendar.HOUR_OF_DAY);
        int mmin = ccheck.get(Calendar.MINUTE);
        Calendar cc = Calendar.getInstance();
        Calendar cl = Calendar.getInstance();
        cc.set(Calendar.MONTH, mmonth);
        cc.set(Calendar.YEAR, myear);
        cc.set(Calendar.DAY_OF_MONTH, mday);
        cc.set(Calendar.HOUR_OF_DAY, mhour);
        cc.set(Calendar.MINUTE, mmin);
        cc.set(Calendar.SECOND, 0);
        cl.set(Calendar.MONTH, birthdays.month);
        cl.set(Calendar.YEAR, birthdays.year);
        cl.set(Calendar.DAY_OF_MONTH, birthdays.dayOfMonth);
        cl.set(Calendar.HOUR_OF_DAY, birthdays.hour);
        cl.set(Calendar.MINUTE, birthdays.minute);
        cl.set(Calendar.SECOND, 0);
        // The title is checked before any date check, so with an empty title nothing is stored and
        // no alarm is set.
        if (TextUtils.isEmpty(titleField.getText().toString())) {
            Toast.makeText(birthdays, "You must enter a birthday title!", Toast.LENGTH_SHORT).show();
            Toast.makeText(birthdays, "Birthday Adding Failed!", Toast.LENGTH_SHORT).show();
        } else {
            if (notifySwitch.isChecked()) {
                // A pick in an earlier minute than now always fails this check, and a pick in a
                // later minute always passes. With the clock at 10:30, 10:29 is rejected and 10:31
                // is accepted.
                if (cl.getTimeInMillis() <= cc.getTimeInMillis()) {
                    Toast.makeText(birthdays, "To send a notification, You should select a date greater than current date time!", Toast.LENGTH_LONG).show();
                    Toast.makeText(birthdays, "Birthday Adding Failed!", Toast.LENGTH_SHORT).show();
                } else {
                    // dateEdit is expected as yyyy-MM-dd; if it does not parse, Day stays null and
                    // the label reads "null".
                    String dt = birthdays.dateEdit.getText().toString();
                    String Day = null;
                    try {
                        Date date = dayFormat.parse(dt);
                        Calendar ac = Calendar.getInstance();
                        ac.setTime(date);
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each possible
                        // value maps to a name below.
                        int dayOfWeek = ac.get(Calendar.DAY_OF_WEEK);
                        switch (dayOfWeek) {
                            case 1:
                                Day = "Sunday";
                                break;
                            case 2:
                                Day = "Monday";
                                break;
                            case 3:
                                Day = "Tuesday";
                                break;
                            case 4:
                                Day = "Wednesday";
                                break;
                            case 5:
                                Day = "Thursday";
                                break;
                            case 6:
                                Day = "Friday";
                                break;
                            case 7:
                                Day = "Saturday";
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int newdate = 0;
                    try {
                        // The day number is the third dash-separated part, so text ending in -07
                        // gives 7 and a label like [7 Friday]. If that part is missing or not
                        // numeric, the stack trace is printed and the number stays 0.
                        String mmbr = dt.split("-")[2];
                        newdate = Integer.parseInt(mmbr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String evtd = "[" + newdate + " " + Day + "]";
                    int notify, read = 0;
                    // This branch runs only with the switch on, so notify always ends as 1. read
                    // starts at 0 for a new entry.
                    if (notifySwitch.isChecked()) {
                        notify = 1;
                    } else {
                        notify = 0;
                    }
                    // The month is stored 1-based as month + 1, and the time view's text is kept
                    // as shown. The returned id is narrowed to int, and -1 marks a failed insert.
                    int success = (int) birthdays.database.insertUserEvent(notify, evtd, titleField.getText().toString(), notesField.getText().toString(), birthdays.year, birthdays.month + 1, birthdays.dayOfMonth, birthdays.time.getText().toString(), 3, 6, read);
                    if (success != -1) {
                        Log.d("Birthdays:insrtbd", "Birthday Adding returned success!");
                        // Resets the screen's shared calendar to the chosen moment, with seconds
                        // cleared as in cl, and hands it to the alarm scheduler together with the
                        // new row id.
                        birthdays.calendar = Calendar.getInstance();
                        birthdays.calendar.set(Calendar.MONTH, birthdays.month);
                        birthdays.calendar.set(Calendar.YEAR, birthdays.year);
                        birthdays.calendar.set(Calendar.DAY_OF_MONTH, birthdays.dayOfMonth);
                        birthdays.calendar.set(Calendar.HOUR_OF_DAY, birthdays.hour);
                        birthdays.calendar.set(Calendar.MINUTE, birthdays.minute);
                        birthdays.calendar.set(Calendar.SECOND, 0);
                        AlarmReceiver alarm = new AlarmReceiver();
                        alarm.scheduleAlarm(birthdays, birthdays.calendar, success);
                        Toast.makeText(birthdays, "Birthday Added Successfully!", Toast.LENGTH_SHORT).show();
                        // Reloads the screen's list so the new entry appears.
                        birthdays.loadBirthdays();
                    } else {
                        Log.d("Home:insrtbd", "Birthdayt Adding returned failed!");
                        Toast.makeText(birthdays, "Birthday Adding Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // With the switch off, the picked time is never compared with now and no alarm is
                // scheduled. The weekday label is built exactly as in the branch above.
                String dt = birthdays.dateEdit.getText().toString();
                String Day = null;
                try {
                    Date date = dayFormat.parse(dt);
                    Calendar ac = Calendar.getInstance();
                    ac.setTime(date);
                    int dayOfWeek = ac.get(Calendar.DAY_OF_WEEK);
                    switch (dayOfWeek) {
                        case 1:
                            Day = "Sunday";
                            break;
                        case 2:
                            Day = "Monday";
                            break;
                        case 3:
                            Day = "Tuesday";
                            break;
                        case 4:
                            Day = "Wednesday";
                            break;
                        case 5:
                            Day = "Thursday";
                            break;
                        case 6:
                            Day = "Friday";
                            break;
                        case 7:
                            Day = "Saturday";
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int newdate = 0;
                try {
                    String mmbr = dt.split("-")[2];
                    newdate = Integer.parseInt(mmbr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String evtd = "[" + newdate + " " + Day + "]";
                int notify, read = 0;
                // The outer branch already found the switch off, so notify always ends as 0 here.
                if (notifySwitch.isChecked()) {
                    notify = 1;
                } else {
                    notify = 0;
                }
                // A fixed text replaces the time field's content, so the stored row shows that the
                // reminder is off.
                int success = (int) birthdays.database.insertUserEvent(notify, evtd, titleField.getText().toString(), notesField.getText().toString(), birthdays.year, birthdays.month + 1, birthdays.dayOfMonth, "Notification Off!", 3, 6, read);
                if (success != -1) {
                    Toast.makeText(birthdays, "Birthday Added Successfully!", Toast.LENGTH_SHORT).show();
                    birthdays.loadBirthdays();
                } else {
                    Toast.makeText(birthdays, "Birthday Adding Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
