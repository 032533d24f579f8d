/*
 * Follows the birthdays screen's toggle. Turning it on enables both the date and time fields.
 * Turning it off disables only the time field and leaves the date field's enabled state as it was.
 */
package app.calendar.handlers;

import android.widget.CompoundButton;

import com.ralrazo.shannirmala.calendar.Birthdays;

public class BirthdayToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final Birthdays birthdays;

    public BirthdayToggleListener(Birthdays birthdays) {
        this.birthdays = birthdays;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            birthdays.dateEdit.setEnabled(true);
            birthdays.time.setEnabled(true);
        } else {
            birthdays.time.setEnabled(false);
        }
    }
}
