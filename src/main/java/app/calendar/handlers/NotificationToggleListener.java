/*
 * Reacts to the notification switch on the MyEvents screen. Turning it on enables both the date
 * and time fields; turning it off disables only the time field and leaves the date field enabled.
 */
package app.calendar.handlers;

import android.widget.CompoundButton;

import com.ralrazo.shannirmala.calendar.MyEvents;

public class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MyEvents myEvents;

    public NotificationToggleListener(MyEvents myEvents) {
        this.myEvents = myEvents;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            myEvents.dateField.setEnabled(true);
            myEvents.time.setEnabled(true);
        } else {
            myEvents.time.setEnabled(false);
        }
    }
}
