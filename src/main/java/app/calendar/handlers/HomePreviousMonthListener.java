/*
 * Click handler that moves the Home calendar view one page back, but only when the view reports it
 * can go back; otherwise the click does nothing.
 */
package app.calendar.handlers;

import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

public class HomePreviousMonthListener implements View.OnClickListener {

    public final Home activity;

    public HomePreviousMonthListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean canGoBack = activity.calendarView.canGoBack();
        if (canGoBack) {
            activity.calendarView.goToPrevious();
        }
    }
}
