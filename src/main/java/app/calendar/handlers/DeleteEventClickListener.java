/*
 * Deletes one user event when its delete button is tapped. The row ID comes from the adapter
 * position, and that USER_EVENTS row is removed through the adapter's EventsDbHelper. The alarm
 * for the same ID is then cancelled, the item is dropped from the adapter's list, and the MyEvents
 * or Birthdays empty-state view is shown or hidden according to the adapter's currentCategory. A
 * toast reports whether the database step succeeded.
 */
package app.calendar.handlers;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralrazo.shannirmala.calendar.AlarmReceiver;
import com.ralrazo.shannirmala.calendar.Birthdays;
import com.ralrazo.shannirmala.calendar.MyEvents;

public class DeleteEventClickListener implements View.OnClickListener
{
    private final UserEventsAdapter adapter;
    /**
     * Position captured when the row was bound; the ID lookup, the alarm cancel and the list
     * removal all use it, so it must still match the list when the click arrives.
     */
    private final int position;

    public DeleteEventClickListener(UserEventsAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        boolean success;
        try
        {
            EventsDbHelper helper = this.adapter.database;
            String id = String.valueOf(this.adapter.getId(this.position));
            // The database is opened before the delete and closed in both the normal and the
            // exception branch, so each click leaves the helper closed.
            helper.openDatabase();
            try
            {
                SQLiteDatabase db = helper.db;
                success = true;
                // success reflects only whether delete threw, not how many rows matched the bound
                // ID.
                db.delete("USER_EVENTS", "ID = ?", new String[]{id});
                helper.closeDb();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                helper.closeDb();
                success = false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            success = false;
        }
        if (success)
        {
            Toast.makeText(this.adapter.context, "Event Deleted!", Toast.LENGTH_SHORT).show();
            try
            {
                // The alarm is cancelled with the same ID as the deleted row, and this happens
                // before the list removal because getId reads the list at this position.
                new AlarmReceiver().cancelAlarm(this.adapter.context, this.adapter.getId(this.position));
                Log.d("Alarm Delete Function", "Alarm Delete Function Called!,ID" + this.adapter.getId(this.position));
                this.adapter.events.remove(this.position);
                this.adapter.notifyDataSetChanged();
                // Category 5 toggles the MyEvents no-events layout and category 6 the Birthdays
                // empty view; any other value leaves both untouched. currentCategory holds
                // whatever the adapter's onBindViewHolder last wrote.
                if (this.adapter.events.size() <= 0)
                {
                    switch (this.adapter.currentCategory)
                    {
                        case 5:
                            MyEvents.noEventsLayout.setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            Birthdays.emptyView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
                else
                    switch (this.adapter.currentCategory)
                    {
                        case 5:
                            MyEvents.noEventsLayout.setVisibility(View.INVISIBLE);
                            break;
                        case 6:
                            Birthdays.emptyView.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            break;
                    }
                // Returning here skips the failure toast at the end of the method.
                return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.d("Alarm Delete Function", "Alarm Delete Failed!,ID" + this.adapter.getId(this.position));
                return;
            }
        }
        // Reached only when opening the database or deleting threw; the list and the alarm are
        // left unchanged.
        Toast.makeText(this.adapter.context, "Event Delete Failed!", Toast.LENGTH_SHORT).show();
    }
}
