/*
 * Holds the birthdays screen given at construction and hands every click on its view straight to
 * that screen, with no checks of its own.
 */
package app.calendar.handlers;

import android.view.View;

import com.ralrazo.shannirmala.calendar.Birthdays;

/**
 * Opens the birthday time picker when clicked.
 */
public class BirthdayTimeClickListener implements View.OnClickListener {
    private final Birthdays birthdays;

    public BirthdayTimeClickListener(Birthdays birthdays) {
        this.birthdays = birthdays;
    }

    @Override
    public void onClick(View v) {
        birthdays.showTimePickerDialog();
    }
}
