/*
 * Click handler that opens an Instagram profile. It first aims the view intent at the Instagram
 * app by package name and, if no activity handles it, opens the web page instead.
 */
package app.calendar.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

public class InstagramOpenListener implements View.OnClickListener {

    public final Home activity;

    public InstagramOpenListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The outer try catches any other exception, including one thrown by the browser fallback;
        // in that case the click does nothing.
        try {
            Uri uri = Uri.parse("http://instagram.com/_u/example_account");
            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
            likeIng.setPackage("com.instagram.android");
            try {
                activity.startActivity(likeIng);
            } catch (ActivityNotFoundException e) {
                // Instagram app missing: open the page in a browser instead.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/example_account")));
            }
        } catch (Exception e) {
        }
    }
}
