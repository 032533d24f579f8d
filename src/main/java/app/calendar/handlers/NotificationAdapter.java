/*
 * RecyclerView adapter that binds a list of notification items to rows of a single layout. Each
 * row shows the item's title, text and date and gets a background colour chosen by the item's type
 * code. Each row also gets two listeners that carry this adapter and the row position: one deletes
 * the stored notification and the other opens a detail dialog. The list, the database helper and
 * the context are public so those listeners can reach them.
 */
package app.calendar.handlers;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.shannirmala.calendar.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The delete listener removes entries from this list directly, so it must be a list that
     * supports remove.
     */
    public List<NotificationItem> notifications;
    /**
     * A helper created for each adapter from the given context; both row listeners open and query
     * it.
     */
    public EventsDbHelper database;
    public Context context;

    public NotificationAdapter(Context mContext, List<NotificationItem> postitems) {
        context = mContext;
        notifications = postitems;
        database = new EventsDbHelper(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_layout, parent, false);
        return new NotificationViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;
        NotificationItem notificationItem = notifications.get(position);
        notificationHolder.title.setText(notificationItem.title);
        notificationHolder.text.setText(notificationItem.text);
        notificationHolder.dateText.setText(notificationItem.date);
        int type = notificationItem.type;
        // Type codes 1 to 6 each map to a colour. Code 1 gets black text and the others get white.
        // Any other code sets no colours here, so a recycled row keeps whatever colours it was
        // last given.
        if (type == 4) {
            notificationHolder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.offer));
            notificationHolder.title.setTextColor(Color.WHITE);
            notificationHolder.text.setTextColor(Color.WHITE);
            notificationHolder.dateText.setTextColor(Color.WHITE);
        } else if (type == 5 || type == 6) {
            notificationHolder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.event));
            notificationHolder.title.setTextColor(Color.WHITE);
            notificationHolder.text.setTextColor(Color.WHITE);
            notificationHolder.dateText.setTextColor(Color.WHITE);
        } else if (type == 3) {
            notificationHolder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.bank));
            notificationHolder.title.setTextColor(Color.WHITE);
            notificationHolder.text.setTextColor(Color.WHITE);
            notificationHolder.dateText.setTextColor(Color.WHITE);
        } else if (type == 2) {
            notificationHolder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.holiday));
            notificationHolder.title.setTextColor(Color.WHITE);
            notificationHolder.text.setTextColor(Color.WHITE);
            notificationHolder.dateText.setTextColor(Color.WHITE);
        } else if (type == 1) {
            notificationHolder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.poyaday));
            notificationHolder.title.setTextColor(Color.BLACK);
            notificationHolder.text.setTextColor(Color.BLACK);
            notificationHolder.dateText.setTextColor(Color.BLACK);
        }
        // Every bind creates a fresh pair of listeners, so the position they hold is the one this
        // row was last bound at.
        notificationHolder.deleteButton.setOnClickListener(new NotificationDeleteClickListener(this, position));
        holder.itemView.setOnClickListener(new NotificationDetailClickListener(this, position));
    }
}
