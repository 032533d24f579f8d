/*
 * Applies the theme chosen in the dialog when its button is pressed: it sets Home.themeIndex from
 * the radio buttons, stores both button states in the "Theme" preferences, restyles Home, then
 * reloads the event list for the month on show.
 */
package app.calendar.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrazo.shannirmala.calendar.Home;

/**
 * Handler for the theme selection dialog
 */
public class ThemeConfirmListener implements MaterialDialog.SingleButtonCallback {
    public final Home homeActivity;
    public final RadioButton lightButton;
    public final RadioButton darkButton;

    public ThemeConfirmListener(Home homeActivity, RadioButton lightButton, RadioButton darkButton) {
        this.homeActivity = homeActivity;
        this.lightButton = lightButton;
        this.darkButton = darkButton;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Both checks run; if both buttons were checked the dark check runs second and wins, and
        // if neither is checked themeIndex keeps its old value.
        if (lightButton.isChecked()) {
            homeActivity.themeIndex = 0;
            homeActivity.saveSelection(4);
        }
        if (darkButton.isChecked()) {
            homeActivity.themeIndex = 1;
            homeActivity.saveSelection(4);
        }
        SharedPreferences.Editor editor = homeActivity.getSharedPreferences("Theme", Context.MODE_PRIVATE).edit();
        editor.putBoolean("Light", lightButton.isChecked());
        editor.putBoolean("Dark", darkButton.isChecked());
        // commit writes synchronously, so the stored states are in place before the restyle.
        editor.commit();
        // The branch follows themeIndex, not the buttons, so with neither checked the previously
        // set theme is applied again.
        if (homeActivity.themeIndex == 0) {
            homeActivity.applyLightTheme();
        } else if (homeActivity.themeIndex == 1) {
            homeActivity.applyDarkTheme();
        }
        // The list is reloaded so an empty month's background takes the new theme colour.
        homeActivity.showEvents(homeActivity.calendarView.getCurrentDate().date.getMonthValue(), homeActivity.languageIndex, homeActivity.calendarView.getCurrentDate().date.getYear());
        Log.d("MaterialStyledDialogs", "Do something!");
    }
}
