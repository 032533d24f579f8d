/*
 * Carries a date (year, month, day) and a label from where the reminder-type list is built to the
 * moment an item is picked. It then passes them, together with the item index, to
 * Home.showAddEventDialog.
 */
package app.calendar.handlers;

import android.content.DialogInterface;

import com.ralrazo.shannirmala.calendar.Home;

/**
 * Opens the add dialog with the index of the chosen item
 */
public class ReminderTypeClickListener implements DialogInterface.OnClickListener {

    public final Home homeActivity;
    public final int year;
    public final int month;
    public final int day;
    public final String label;

    public ReminderTypeClickListener(Home homeActivity, int year, int month, int day, String label) {
        this.homeActivity = homeActivity;
        this.year = year;
        this.month = month;
        this.day = day;
        this.label = label;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only item indexes 0 and 1 open the dialog. Any other position, including the negative
        // DialogInterface button codes, leads to no call.
        if (which == 0) {
            homeActivity.showAddEventDialog(year, month, day, label, 0);
        } else if (which == 1) {
            homeActivity.showAddEventDialog(year, month, day, label, 1);
        }
    }
}
