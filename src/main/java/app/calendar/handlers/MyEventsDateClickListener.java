/*
 * Click handler that only asks the MyEvents activity to open its date picker; the picker itself
 * lives in that activity.
 */
package app.calendar.handlers;

import android.view.View;

import com.ralrazo.shannirmala.calendar.MyEvents;

public class MyEventsDateClickListener implements View.OnClickListener {
    public final MyEvents myEvents;

    public MyEventsDateClickListener(MyEvents myEvents) {
        this.myEvents = myEvents;
    }

    @Override
    public void onClick(View view) {
        myEvents.showDatePicker();
    }
}
