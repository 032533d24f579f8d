package app.calendar.handlers;

import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

import app.CalendarDate;

/**
 * Jumps the calendar to the value from CalendarDate.today(), passing true to setCurrentDate.
 */
public class HomeTodayClickListener implements View.OnClickListener {
    public final Home activity;

    public HomeTodayClickListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.calendarView.setCurrentDate(CalendarDate.today(), true);
    }
}
