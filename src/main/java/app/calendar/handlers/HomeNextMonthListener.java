/*
 * Click handler that moves the Home calendar view one page forward, but only when the view reports
 * it can go forward; otherwise the click does nothing.
 */
package app.calendar.handlers;

import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

public class HomeNextMonthListener implements View.OnClickListener {

    public final Home activity;

    public HomeNextMonthListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean canGoFwd = activity.calendarView.canGoForward();
        if (canGoFwd) {
            activity.calendarView.goToNext();
        }
    }
}
