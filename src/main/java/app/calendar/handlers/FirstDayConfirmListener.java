/*
 * Applies the first-day-of-week choice from a dialog's Monday and Sunday radio buttons when its
 * confirm button is clicked. The checked button sets Home.firstDayIndex (0 for Monday, 1 for
 * Sunday) and calls saveSelection(3). Both buttons' checked states are then written to the
 * Firstday preferences file. Finally the calendar view's state is rebuilt with the matching first
 * day, and the month title is redrawn for the visible year and month in the current language.
 */
package app.calendar.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import com.ralrazo.shannirmala.calendar.Home;
import com.ralrazo.shannirmala.calendar.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Handler for first day selection dialog
 */
public class FirstDayConfirmListener implements MaterialDialog.SingleButtonCallback {
    public final Home homeActivity;
    public final RadioButton mondayButton;
    public final RadioButton sundayButton;

    public FirstDayConfirmListener(Home homeActivity, RadioButton mondayButton, RadioButton sundayButton) {
        this.homeActivity = homeActivity;
        this.mondayButton = mondayButton;
        this.sundayButton = sundayButton;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // The checks have no else, so if both buttons were checked the Sunday branch would run
        // last and win. If neither is checked, firstDayIndex keeps its earlier value and that
        // choice is re-applied below.
        if(mondayButton.isChecked())
        {
            homeActivity.firstDayIndex = 0;
            homeActivity.saveSelection(3);
        }//Monday radio button
        if(sundayButton.isChecked())
        {
            homeActivity.firstDayIndex = 1;
            homeActivity.saveSelection(3);
        }//Sunday radio button
        // The flags are only staged in the editor here; they are persisted by the commit at the
        // end, after the calendar has been updated.
        SharedPreferences preferences = homeActivity.getSharedPreferences("Firstday", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Monday", mondayButton.isChecked());
        editor.putBoolean("Sunday", sundayButton.isChecked());
        if ((homeActivity.firstDayIndex == 0))
        {
            // state().edit() returns a builder, and the new first day takes effect only when
            // commit is called on it.
            MaterialCalendarView.StateBuilder builder = homeActivity.calendarView.state().edit();
            builder.setFirstDayOfWeek(org.threeten.bp.DayOfWeek.MONDAY);
            builder.commit();
            // Year and month come from the view's current page date, so the title matches the
            // visible month rather than today.
            homeActivity.setMonthTitle(homeActivity.calendarView.getCurrentDate().date.getYear(),homeActivity.calendarView.getCurrentDate().date.getMonthValue(),homeActivity.languageIndex);
            Toast.makeText(homeActivity, homeActivity.getString(R.string.year_change, "Monday"), Toast.LENGTH_SHORT).show();
        }
        if ((homeActivity.firstDayIndex == 1))
        {
            MaterialCalendarView.StateBuilder builder = homeActivity.calendarView.state().edit();
            builder.setFirstDayOfWeek(org.threeten.bp.DayOfWeek.SUNDAY);
            builder.commit();
            homeActivity.setMonthTitle(homeActivity.calendarView.getCurrentDate().date.getYear(),homeActivity.calendarView.getCurrentDate().date.getMonthValue(),homeActivity.languageIndex);
            Toast.makeText(homeActivity, homeActivity.getString(R.string.year_change, "Sunday"), Toast.LENGTH_SHORT).show();
        }
        // commit writes the preferences synchronously and returns whether it succeeded; that
        // result is not checked here.
        editor.commit();
        Log.d("MaterialStyledDialogs", "Do something!");
    }
}
