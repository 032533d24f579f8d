/*
 * Forwards each click on the view it is attached to to the date picker method of the birthdays
 * screen, which it holds for its lifetime.
 */
package app.calendar.handlers;

import android.view.View;

import com.ralrazo.shannirmala.calendar.Birthdays;

public class BirthdayDateClickListener implements View.OnClickListener {
    private final Birthdays birthdays;
    public BirthdayDateClickListener(Birthdays birthdays) {
        this.birthdays = birthdays;
    }

    @Override
    public void onClick(View v) {
        birthdays.showDatePickerDialog();
    }
}
