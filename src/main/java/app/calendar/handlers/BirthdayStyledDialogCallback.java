/*
 * Button callback for a styled dialog on the birthdays screen. It keeps no reference to the screen
 * passed in and only writes a debug log line when a button is pressed.
 */
package app.calendar.handlers;

import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrazo.shannirmala.calendar.Birthdays;

public class BirthdayStyledDialogCallback implements MaterialDialog.SingleButtonCallback {
    public BirthdayStyledDialogCallback(Birthdays birthdays) {

    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Log.d("MaterialStyledDialogs", "Do something!");
    }
}
