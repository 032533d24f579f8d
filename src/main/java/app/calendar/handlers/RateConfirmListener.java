/*
 * Confirm-button handler for the rate prompt, built with the activity, an editor of the prompt's
 * preferences and the dialog it closes.
 */
package app.calendar.handlers;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

public class RateConfirmListener implements View.OnClickListener
{
    private final Home home;
    private final SharedPreferences.Editor prefsEditor;
    private final Dialog dialog;

    public RateConfirmListener(Home home, SharedPreferences.Editor editor, Dialog dialog)
    {
        this.home = home;
        this.prefsEditor = editor;
        this.dialog = dialog;
    }

    /**
     * Stops the prompt for good, closes the dialog and opens the store page.
     */
    @Override
    public void onClick(View view)
    {
        // A null editor is allowed: the dialog still closes and the store page still opens, only
        // the opt-out is not stored.
        if (this.prefsEditor != null)
        {
            this.prefsEditor.putBoolean("dontshowagain", true);
            this.prefsEditor.commit();
        }
        this.dialog.dismiss();
        // A new RateAppClickListener is made on each click and receives the same view.
        new RateAppClickListener(this.home).onClick(view);
        Log.d("AppRater", "Rate now click!");
    }
}
