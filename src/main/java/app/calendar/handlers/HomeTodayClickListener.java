package app.calendar.handlers;

import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

import c.g.a.c_2;

/**
 * Jumps the calendar to the value from c_2.Zs(), passing true to d.
 */
public class HomeTodayClickListener implements View.OnClickListener {
    public final Home activity;

    public HomeTodayClickListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.calendarView.d(c_2.Zs(), true);
    }
}
