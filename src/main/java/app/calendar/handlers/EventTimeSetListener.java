package app.calendar.handlers;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.ralrazo.shannirmala.calendar.MyEvents;

import c.b.a.a.IntPrefixFormatter;

public class EventTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private final MyEvents events;
    public EventTimeSetListener(MyEvents events) {
        this.events = events;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String hour = IntPrefixFormatter.concatInt("", hourOfDay);
        String minutes = IntPrefixFormatter.concatInt("", minute);
        if (hourOfDay < 10) {
            hour = IntPrefixFormatter.concatInt("0", hourOfDay);
        }
        if (minute < 10) {
            minutes = IntPrefixFormatter.concatInt("0", minute);
        }
        events.time.setText(hour + ":" + minutes);
        events.hour = hourOfDay;
        events.minute = minute;
    }
}
