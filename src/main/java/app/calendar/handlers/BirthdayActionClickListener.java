package app.calendar.handlers;

import android.view.View;

import com.ralrazo.shannirmala.calendar.Birthdays;

/**
 * Opens the birthday date picker when clicked.
 */
public class BirthdayActionClickListener implements View.OnClickListener {
    private final Birthdays birthdays;
    public BirthdayActionClickListener(Birthdays birthdays) {
        this.birthdays = birthdays;
    }

    @Override
    public void onClick(View v) {
        birthdays.showDatePickerDialog();
    }
}
