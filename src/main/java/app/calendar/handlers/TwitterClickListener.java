/*
 * Opens a social profile from the Home screen. It asks the package manager whether the app's
 * package is installed and, if so, uses that app's URI scheme with a new-task flag; otherwise it
 * uses the web profile. A failure to start either activity is ignored.
 */
package app.calendar.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

public class TwitterClickListener implements View.OnClickListener
{
    private final Home home;

    public TwitterClickListener(Home home)
    {
        this.home = home;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent;
        // getPackageInfo throws NameNotFoundException when the package is not installed, and the
        // catch then builds the web-profile intent instead.
        try
        {
            // Opens the Twitter app when installed, else the web profile
            this.home.getPackageManager().getPackageInfo("com.twitter.android", 0);

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1234567890"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        catch (Exception e)
        {
            try
            {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_account"));
            }
            catch (Exception e2)
            {
                return;
            }
        }
        // Errors from startActivity are swallowed, so a tap with no handling activity does nothing
        // visible.
        try
        {
            this.home.startActivity(intent);
        }
        catch (Exception e)
        {
        }



    }
}
