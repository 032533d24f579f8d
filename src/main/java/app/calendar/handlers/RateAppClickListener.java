/*
 * Opens this app's store page from the Home screen. It first tries the market scheme handled by an
 * installed store app, and falls back to the web store page when no activity handles that.
 */
package app.calendar.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

public class RateAppClickListener implements View.OnClickListener
{
    private final Home home;

    public RateAppClickListener(Home home)
    {
        this.home = home;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // The package name comes from the application context, so the page opened is the one
            // for the running app.
            this.home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.home.getApplicationContext().getPackageName())));
            return;
        }
        catch (ActivityNotFoundException e)
        {
            // Only ActivityNotFoundException leads here; if the web intent also has no handler,
            // that exception propagates out of onClick.
            this.home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.home.getApplicationContext().getPackageName())));
            return;
        }


    }
}
