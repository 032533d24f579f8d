/*
 * Click handler for Home's menu button; it reads activity.drawerLayout only when clicked, so that
 * field must be set before the first click, not at construction.
 */
package app.calendar.handlers;

import android.view.Gravity;
import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

/**
 * Opens the activity's navigation drawer from the left edge.
 */
public class HomeMenuClickListener implements View.OnClickListener {
    public final Home activity;

    public HomeMenuClickListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(Gravity.LEFT);
    }
}
