package app.calendar.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

/**
 * Opens the page in the Facebook app when installed, otherwise in a browser.
 */
public class FacebookClickListener implements View.OnClickListener {

    public final Home activity;

    public FacebookClickListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.facebookPageUrl(activity))));
        } catch (ActivityNotFoundException e) {
            // No app handles the fb:// link: open the web page instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Home.facebookUrl)));
        }
    }
}
