/*
 * Receives the time picked in a TimePickerDialog, shows it as zero-padded HH:MM in the Birthdays
 * screen's time field, and stores hour and minute in that screen's fields.
 */
package app.calendar.handlers;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.ralrazo.shannirmala.calendar.Birthdays;

public class TimePickedListener implements TimePickerDialog.OnTimeSetListener
{
    private final Birthdays owner;

    public TimePickedListener(Birthdays birthdays)
    {
        owner = birthdays;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hours, int minutes)
    {
        String hourString = "" + hours;
        String minuteString = "" + minutes;
        // Hours arrive in 0 to 23 form, so 9 and 5 become "09:05" while 14 and 30 stay "14:30".
        if (hours < 10)
        {
            hourString = "0" + hours;
        }
        if (minutes < 10)
        {
            minuteString = "0" + minutes;
        }

        owner.time.setText(hourString + ":" + minuteString);
        owner.hour=hours;
        owner.minute=minutes;
    }
}
