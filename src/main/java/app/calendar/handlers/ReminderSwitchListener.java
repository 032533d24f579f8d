/*
 * Keeps Home's reminder inputs in step with a toggle: checking it enables the time field and
 * unchecking it disables the field. The date input is disabled either way.
 */
package app.calendar.handlers;

import android.widget.CompoundButton;

import com.ralrazo.shannirmala.calendar.Home;

public class ReminderSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final Home homeActivity;

    public ReminderSwitchListener(Home homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // dateInput is set disabled on both paths, so this toggle never makes it editable.
        if (isChecked) {
            homeActivity.dateInput.setEnabled(false);
            homeActivity.time.setEnabled(true);
        } else {
            homeActivity.dateInput.setEnabled(false);
            homeActivity.time.setEnabled(false);
        }
    }
}
