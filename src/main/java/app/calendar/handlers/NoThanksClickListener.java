/*
 * Handles the "no thanks" button of the app-rating prompt by saving the dontshowagain flag and
 * closing the dialog.
 */
package app.calendar.handlers;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

public class NoThanksClickListener implements View.OnClickListener
{
    private final SharedPreferences.Editor prefsEditor;
    private final Dialog dialog;

    public NoThanksClickListener(Home home, SharedPreferences.Editor editor, Dialog dialog)
    {
        this.prefsEditor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // A null editor skips the write, but the dialog is still dismissed. commit writes
        // synchronously, so the flag is stored before the dialog closes.
        if (this.prefsEditor != null)
        {
            this.prefsEditor.putBoolean("dontshowagain", true);
            this.prefsEditor.commit();
        }
        this.dialog.dismiss();
        Log.d("AppRater", "No thanks click!");
    }
}
