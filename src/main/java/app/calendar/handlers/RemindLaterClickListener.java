/*
 * Handles the "remind me later" button of the app-rating prompt. It resets the saved launch count
 * and raises the number of launches before the next prompt, in steps set by how often later was
 * already chosen, then closes the dialog.
 */
package app.calendar.handlers;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

public class RemindLaterClickListener implements View.OnClickListener
{
    private final Home home;
    private final SharedPreferences.Editor prefsEditor;
    private final Dialog dialog;

    public RemindLaterClickListener(Home home, SharedPreferences.Editor editor, Dialog dialog)
    {
        this.home = home;
        this.prefsEditor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {

        if (this.prefsEditor != null)
        {

            // Reads Home.laterClickCount. A value of 0 waits 20 launches and records 1; 1 waits 30
            // and records 2; 2 waits 40 and leaves the count at 2, so further taps keep asking for
            // 40 while Home reports 2. Any other value writes nothing.
            if (this.home.laterClickCount == 0)
            {
                this.prefsEditor.putLong("launch_count", 0);
                this.prefsEditor.putInt("launchesuntilprompt", 20);
                this.prefsEditor.putInt("laterclickcount", 1);
                this.prefsEditor.commit();
            }
            else if (this.home.laterClickCount == 1)
            {
                this.prefsEditor.putLong("launch_count", 0);
                this.prefsEditor.putInt("launchesuntilprompt", 30);
                this.prefsEditor.putInt("laterclickcount", 2);
                this.prefsEditor.commit();
            }
            else if (this.home.laterClickCount == 2)
            {
                this.prefsEditor.putLong("launch_count", 0);
                this.prefsEditor.putInt("launchesuntilprompt", 40);
                this.prefsEditor.commit();
            }
        }
        // The dialog closes even when the editor is null and nothing was saved.
        this.dialog.dismiss();
        Log.d("AppRater", "Reminde me later clcik!");

    }
}
