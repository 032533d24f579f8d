/*
 * Moves the calendar view to a year picked from a list and then dismisses the dialog that holds
 * the list. Positions 0, 1 and 2 map to 2018, 2019 and 2020. If the picked year equals
 * Home.currentYear, the view goes to today; otherwise it goes to January 1 of that year, and a
 * toast names the year.
 */
package app.calendar.handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ralrazo.shannirmala.calendar.Home;

public class YearItemClickListener implements AdapterView.OnItemClickListener {

    public final Home homeActivity;
    public final Dialog dialog;

    public YearItemClickListener(Home homeActivity, Dialog dialog) {
        this.homeActivity = homeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with currentYear 2019, picking position 0 sends the view to 2018-01-01. Picking
        // position 1 instead sends it to today's date.
        if (position == 0) {
            // If that year is already current, the date comes from CalendarDate.today(); otherwise the view
            // moves to CalendarDate(year, 1, 1).
            if (homeActivity.currentYear == 2018) {
                homeActivity.calendarView.setCurrentDate(app.CalendarDate.today());
            } else {
                homeActivity.calendarView.setCurrentDate(new app.CalendarDate(2018, 1, 1), true);
            }
            Toast.makeText(homeActivity, "Calendar Year Scrolled to Year 2018!", Toast.LENGTH_SHORT).show();
        } else if (position == 1) {
            if (homeActivity.currentYear == 2019) {
                homeActivity.calendarView.setCurrentDate(app.CalendarDate.today());
            } else {
                homeActivity.calendarView.setCurrentDate(new app.CalendarDate(2019, 1, 1), true);
            }
            Toast.makeText(homeActivity, "Calendar Year Scrolled to Year 2019!", Toast.LENGTH_SHORT).show();
        } else if (position == 2) {
            if (homeActivity.currentYear == 2020) {
                homeActivity.calendarView.setCurrentDate(app.CalendarDate.today());
            } else {
                homeActivity.calendarView.setCurrentDate(new app.CalendarDate(2020, 1, 1), true);
            }
            Toast.makeText(homeActivity, "Calendar Year Scrolled to Year 2020!", Toast.LENGTH_SHORT).show();
        }
        // dismiss runs for every position, so an unhandled position still closes the dialog
        // without moving the calendar.
        dialog.dismiss();
    }
}
