/*
 * Applies the language chosen in a three-button dialog when its confirm button is clicked. The
 * checked button sets Home.languageIndex (0 Sinhala, 1 English, 2 Tamil) and calls
 * saveSelection(1). All three checked states are then staged for the Language preferences file.
 * The branch matching languageIndex redraws the month's events, weekday labels, title and help
 * labels in that language. Choosing Tamil also calls showLanguageWarning before its toast.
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

/**
 * Language selection dialog handler
 */
public class LanguageConfirmListener implements MaterialDialog.SingleButtonCallback {

    public final Home homeActivity;
    public final RadioButton sinhalaButton;
    public final RadioButton englishButton;
    public final RadioButton tamilButton;

    public LanguageConfirmListener(Home homeActivity, RadioButton sinhalaButton, RadioButton englishButton, RadioButton tamilButton) {
        this.homeActivity = homeActivity;
        this.sinhalaButton = sinhalaButton;
        this.englishButton = englishButton;
        this.tamilButton = tamilButton;
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // The checks have no else, so if several buttons reported checked, the last one (Tamil)
        // would set languageIndex. If none is checked, the previous index stays and its branch
        // below still re-renders the screen.
        if(sinhalaButton.isChecked())
        {
            homeActivity.languageIndex = 0;
            homeActivity.saveSelection(1);
        }//Sinhala radio button
        if(englishButton.isChecked())
        {
            homeActivity.languageIndex = 1;
            homeActivity.saveSelection(1);
        }//English radio button
        if(tamilButton.isChecked())
        {
            homeActivity.languageIndex = 2;
            homeActivity.saveSelection(1);
        }//Tamil radio button
        // Each language has its own boolean key, and the Tamil key is written in Tamil script.
        // Code reading this file must use the same three keys.
        SharedPreferences preferences = homeActivity.getSharedPreferences("Language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Sinhala", sinhalaButton.isChecked());
        editor.putBoolean("English", englishButton.isChecked());
        editor.putBoolean("தமிழ்", tamilButton.isChecked());
        // Each branch refreshes events, weekday labels, the calendar, then help labels. Note the
        // argument order: showEvents takes month, language, year; setMonthTitle takes year,
        // month, language.
        if ((homeActivity.languageIndex == 0))
        {
            homeActivity.showEvents(homeActivity.calendarView.getCurrentDate().date.getMonthValue(), homeActivity.languageIndex, homeActivity.calendarView.getCurrentDate().date.getYear());
            // Weekday labels come from one string-array resource per language, so adding a
            // language takes both a new array and a new branch.
            homeActivity.calendarView.setWeekDayLabels(R.array.weekdays_sinhala);
            homeActivity.setMonthTitle(homeActivity.calendarView.getCurrentDate().date.getYear(),homeActivity.calendarView.getCurrentDate().date.getMonthValue(),homeActivity.languageIndex);
            homeActivity.setHelpLabels(homeActivity.languageIndex);
            // The toast text is a fixed English string rather than a resource, so it does not
            // follow the chosen language.
            Toast.makeText(homeActivity.getApplicationContext(), "Language Changed to Sinhala", Toast.LENGTH_SHORT).show();
        }
        if ((homeActivity.languageIndex == 1))
        {
            homeActivity.showEvents(homeActivity.calendarView.getCurrentDate().date.getMonthValue(), homeActivity.languageIndex, homeActivity.calendarView.getCurrentDate().date.getYear());
            homeActivity.calendarView.setWeekDayLabels(R.array.weekdays_english);
            homeActivity.setMonthTitle(homeActivity.calendarView.getCurrentDate().date.getYear(),homeActivity.calendarView.getCurrentDate().date.getMonthValue(),homeActivity.languageIndex);
            homeActivity.setHelpLabels(homeActivity.languageIndex);
            Toast.makeText(homeActivity.getApplicationContext(), "Language Changed to English", Toast.LENGTH_SHORT).show();
        }
        if ((homeActivity.languageIndex == 2))
        {
            homeActivity.showEvents(homeActivity.calendarView.getCurrentDate().date.getMonthValue(), homeActivity.languageIndex, homeActivity.calendarView.getCurrentDate().date.getYear());
            homeActivity.calendarView.setWeekDayLabels(R.array.weekdays_tamil);
            homeActivity.setMonthTitle(homeActivity.calendarView.getCurrentDate().date.getYear(),homeActivity.calendarView.getCurrentDate().date.getMonthValue(),homeActivity.languageIndex);
            homeActivity.setHelpLabels(homeActivity.languageIndex);
            // Only the Tamil branch calls showLanguageWarning; it runs after the labels are
            // updated and before the toast is shown.
            homeActivity.showLanguageWarning();
            Toast.makeText(homeActivity.getApplicationContext(), "Language Changed to Tamil", Toast.LENGTH_SHORT).show();
        }
        // The commit comes after all UI updates. If any call above throws, the stored flags stay
        // as they were.
        editor.commit();
        Log.d("MaterialStyledDialogs", "Do something!");
    }
}
