/*
 * Receives the date chosen in a picker dialog and writes it into the events screen's date field as
 * zero-padded year-month-day text. It also stores the raw year, 0-based month and day on that
 * screen.
 */
package app.calendar.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ralrazo.shannirmala.calendar.MyEvents;


public class EventDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final MyEvents events;

    public EventDateSetListener(MyEvents events) {
        this.events = events;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Picker months are 0-based, so monthOfYear 2 becomes "03", and a day of 5 becomes "05".
        String month = String.valueOf(monthOfYear + 1);
        String day = String.valueOf(dayOfMonth);
        if ((monthOfYear + 1) < 10) {
            month = "0" + (monthOfYear + 1);
        }
        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        }
        events.dateField.setText(year + "-" + month + "-" + day);
        events.year = year;
        events.month = monthOfYear;
        events.day = dayOfMonth;
    }
}
