/*
 * Deletes the notification at a fixed list position. It removes the row with the item's id from
 * the NOTIFICATIONS table and, on success, drops the item from the adapter's list, refreshes the
 * list and shows or hides the notifications screen's shared empty view.
 */
package app.calendar.handlers;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.ralrazo.shannirmala.calendar.Notifications;

public class NotificationDeleteClickListener implements View.OnClickListener {
    private final NotificationAdapter adapter;
    private final int position;
    public NotificationDeleteClickListener(NotificationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            EventsDbHelper db = adapter.database;
            String id = String.valueOf(adapter.notifications.get(position).id);
            // The helper's db field is used only after openDatabase, and closeDb runs on both the
            // success path and the failure path.
            db.openDatabase();
            boolean d = false;
            try {
                SQLiteDatabase database = db.db;
                // d becomes true whenever delete returns without throwing, even if no row matched
                // the id.
                database.delete("NOTIFICATIONS", "ID = ?", new String[]{id});
                d = true;
                db.closeDb();
            } catch (Exception e) {
                e.printStackTrace();
                db.closeDb();
            }
            if (d) {
                Toast.makeText(adapter.context, "Notification Deleted!", Toast.LENGTH_SHORT).show();
                adapter.notifications.remove(position);
                // Removing by index shifts later items down; a full refresh rebinds every row, so
                // each row gets listeners with its new position.
                adapter.notifyDataSetChanged();
                if (adapter.notifications.size() > 0) {
                    Notifications.emptyView.setVisibility(View.INVISIBLE);
                } else {
                    Notifications.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(adapter.context, "Notification Delete Failed!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
