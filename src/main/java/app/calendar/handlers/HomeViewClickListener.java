package app.calendar.handlers;

import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

/**
 * Calls openDrawer(3) on the activity's drawer layout.
 */
public class HomeViewClickListener implements View.OnClickListener {
    public final Home activity;

    public HomeViewClickListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Home.getDrawerLayout(activity).openDrawer(3);
    }
}
