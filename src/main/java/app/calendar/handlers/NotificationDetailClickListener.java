/*
 * Opens a styled dialog with the full details of the tapped notification. It looks the row up in
 * the database by the item's id and fills the dialog's title, description and received-date views
 * from the cursor. It then colours the header by the stored type, using the same type-to-colour
 * mapping as the list rows, and shows the dialog.
 */
package app.calendar.handlers;

import android.content.Context;
import android.database.Cursor;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.ralrazo.shannirmala.calendar.R;

public class NotificationDetailClickListener implements View.OnClickListener {

    private final NotificationAdapter adapter;
    private final int position;
    public NotificationDetailClickListener(NotificationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        long id = adapter.notifications.get(position).id;
        LayoutInflater inflater = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.notification_dialog, null);
        final TextView title_notify = (TextView) dialogView.findViewById(R.id.title_notify);
        final TextView desc_notify = (TextView) dialogView.findViewById(R.id.desc_notify);
        final TextView date_received = (TextView) dialogView.findViewById(R.id.date_received);
        // Starts at 4, so a failed lookup or an empty cursor still gets a header colour while the
        // text views stay as inflated.
        int type = 4;
        try {
            Cursor cursor = adapter.database.getNotificationById(id);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    // Columns are read by index: 2 is the title, 3 the description, 5 the received
                    // date and 4 the type. Reordering the query's columns would mix these up.
                    title_notify.setText(cursor.getString(2));
                    desc_notify.setText(cursor.getString(3));
                    date_received.setText(cursor.getString(5));
                    type = cursor.getInt(4);
                }
                // The cursor and then the helper's database are closed only when a cursor came
                // back; a null cursor skips both.
                cursor.close();
                adapter.database.db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(adapter.context);
        builder.setCustomView(dialogView, 0, 0, 0, 0);
        ConstraintLayout mLayout = (ConstraintLayout) dialogView.findViewById(R.id.notification_dialog);
        if (type == 4) {
            builder.setHeaderColor(R.color.offer);
        } else if (type == 5 || type == 6) {
            builder.setHeaderColor(R.color.event);
        } else if (type == 3) {
            builder.setHeaderColor(R.color.bank);
        } else if (type == 2) {
            builder.setHeaderColor(R.color.holiday);
        } else if (type == 1) {
            builder.setHeaderColor(R.color.poyaday);
        }
        // The header colour is chosen above before the icon, the animations and the dismissal
        // behaviour are set and the dialog is shown.
        builder.setIcon(R.drawable.ico_summery);
        builder.withIconAnimation(false);
        builder.withDialogAnimation(true);
        builder.setCancelable(true);
        builder.autoDismiss(true);
        builder.show();
    }
}
