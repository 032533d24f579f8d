/*
 * Click handler that only asks the MyEvents activity to open its time picker; the picker itself
 * lives in that activity.
 */
package app.calendar.handlers;

import android.view.View;

import com.ralrazo.shannirmala.calendar.MyEvents;

public class MyEventsTimeClickListener implements View.OnClickListener {
    public final MyEvents myEvents;

    public MyEventsTimeClickListener(MyEvents activity) {
        this.myEvents = activity;
    }

    @Override
    public void onClick(View view) {
        myEvents.showTimePicker();
    }
}
