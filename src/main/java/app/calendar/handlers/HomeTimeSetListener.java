/*
 * Receives the picked time, zero-pads the hour and minute to two digits and shows them in the Home
 * activity's time field, so 9 and 5 become "09:05". It also stores the raw hour and minute on the
 * activity, where the event saver reads them to build the alarm time.
 */
package app.calendar.handlers;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.ralrazo.shannirmala.calendar.Home;


public class HomeTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Home activity;

    public HomeTimeSetListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
        String hour_string = String.valueOf(hourOfDay);
        String minute_string = String.valueOf(minuteOfHour);
        String time = "";
        if (hourOfDay < 10) {
            hour_string = "0" + hourOfDay;
        }
        if (minuteOfHour < 10) {
            minute_string = "0" + minuteOfHour;
        }
        time = hour_string + ":" + minute_string;
        activity.time.setText(time);
        activity.hourOfDay = hourOfDay;
        activity.minuteOfHour = minuteOfHour;
    }
}
