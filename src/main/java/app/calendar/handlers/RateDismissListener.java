/*
 * Logs under the AppRater tag each time the rate dialog is dismissed, however it closes; the Home
 * passed in is not kept.
 */
package app.calendar.handlers;

import android.content.DialogInterface;
import android.util.Log;

import com.ralrazo.shannirmala.calendar.Home;

public class RateDismissListener implements DialogInterface.OnDismissListener
{
    public RateDismissListener(Home home)
    {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        Log.d("AppRater", "Rate dialog dismissed!");
    }
}
