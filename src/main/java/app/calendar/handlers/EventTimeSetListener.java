/*
 * Takes the hour and minute chosen in a time picker dialog and shows them in the events screen's
 * time field as zero-padded 24-hour text, so 9 and 5 become 09:05. It also keeps the raw values on
 * that screen.
 */
package app.calendar.handlers;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.ralrazo.shannirmala.calendar.MyEvents;


public class EventTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final MyEvents events;
    public EventTimeSetListener(MyEvents events) {
        this.events = events;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String hour = String.valueOf(hourOfDay);
        String minutes = String.valueOf(minute);
        if (hourOfDay < 10) {
            hour = "0" + hourOfDay;
        }
        if (minute < 10) {
            minutes = "0" + minute;
        }
        events.time.setText(hour + ":" + minutes);
        events.hour = hourOfDay;
        events.minute = minute;
    }
}
