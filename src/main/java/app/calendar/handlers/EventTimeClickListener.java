/*
 * Forwards a click on the bound view to Home.showTimePicker; the only state kept is the Home
 * reference given to the constructor.
 */
package app.calendar.handlers;

import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

public class EventTimeClickListener implements View.OnClickListener {

    public final Home homeActivity;

    public EventTimeClickListener(Home homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        homeActivity.showTimePicker();
    }
}
