/*
 * Opens a dialog with the full details of one user event. The event's ID is looked up from the
 * adapter position and its USER_EVENTS row is read with a raw query. Columns of that row fill the
 * title, description, info and alarm-time views of an inflated layout. The database is opened and
 * closed around the read, and the dialog is built and shown afterwards even if the read fails, so
 * the user still sees the layout with whatever text was set.
 */
package app.calendar.handlers;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.shannirmala.calendar.R;

import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;

public class EventDetailsClickListener implements View.OnClickListener
{
    private final UserEventsAdapter adapter;
    private final int position;

    public EventDetailsClickListener(UserEventsAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {


        UserEventsAdapter adapter = this.adapter;
        long mEventId = adapter.getId(position);

        LayoutInflater layoutInflater = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent because the view is handed to the dialog builder as its custom
        // view.
        View dialogLayoutView = layoutInflater.inflate(R.layout.my_events_view_dialog, null);

        TextView title = (TextView) dialogLayoutView.findViewById(R.id.title_events);
        TextView description = (TextView) dialogLayoutView.findViewById(R.id.desc_event);
        TextView info = (TextView) dialogLayoutView.findViewById(R.id.info_event);
        TextView alarmTime = (TextView) dialogLayoutView.findViewById(R.id.alarm_time);

        Cursor cursor = null;
        try
        {
            adapter.database.openDatabase();
            String query = "SELECT * FROM USER_EVENTS WHERE ID=" + mEventId;
            try
            {
                // If rawQuery throws, cursor stays null, and the finally block then writes the
                // error message into the title view.
                cursor = adapter.database.db.rawQuery(query, null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    // Columns are read by index, which ties this code to the table's column order:
                    // 5, 6 and column 2 form the title, 3 is the description, 4 the info and 8 the
                    // notification time. When no row matches, moveToFirst returns false and the
                    // text views keep their layout defaults.
                    if (cursor.moveToFirst())
                    {
                        // Builds the same "[" plus two values plus the title-minus-first-character
                        // shape that UserEventsAdapter.onBindViewHolder shows in the list row.
                        title.setText("[" + cursor.getString(5) + " " + cursor.getString(6) + " " + cursor.getString(2).substring(1));
                        String desc = cursor.getString(3);
                        description.setText(desc);
                        String in = cursor.getString(4);
                        info.setText(in);

                        String timestamp = cursor.getString(8);
                        alarmTime.setText("Notification Time: " + timestamp);

                    }
                }
                else
                {
                    title.setText("Error while getting data! Please send a message to the developer using send feedback option in the menu!");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closed on every path, also when the query or a column read throws.
            if (cursor != null)
            {
                cursor.close();
            }
            this.adapter.database.closeDb();
        }
        // The dialog is built only after the cursor and database are closed, and its header uses
        // color5, the same colour as the user-event rows.
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(this.adapter.context);

        builder.setCustomView(dialogLayoutView, 0, 0, 0, 0);
        builder.setHeaderColor(R.color.color5);
        builder.setIcon(R.drawable.event_icon);
        builder.withIconAnimation(false);
        builder.withDialogAnimation(true);
        builder.setCancelable(true);
        builder.autoDismiss(true);
        builder.show();

    }
}
