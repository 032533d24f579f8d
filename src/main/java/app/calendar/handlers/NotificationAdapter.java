package app.calendar.handlers;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.shannirmala.calendar.R;

import java.util.List;

/**
 * Lists stored notifications, colouring each row by its type and attaching delete and detail click
 * handlers.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<NotificationItem> notifications;
    public EventsDbHelper database;
    public Context context;

    public NotificationAdapter(Context mContext, List<NotificationItem> postitems) {
        context = mContext;
        notifications = postitems;
        // A new helper is made per adapter and shared by the click listeners through this field.
        database = new EventsDbHelper(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_layout, parent, false);
        return new BirthdayViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BirthdayViewHolder birthdayViewHolder = (BirthdayViewHolder) holder;
        NotificationItem notificationItem = notifications.get(position);
        birthdayViewHolder.title.setText(notificationItem.title);
        birthdayViewHolder.text.setText(notificationItem.text);
        birthdayViewHolder.dateText.setText(notificationItem.date);
        // This round trip through a String gives back the same int.
        int parsedInt = Integer.parseInt(String.valueOf(notificationItem.type));
        // Type 4 is offer, 5 and 6 event, 3 bank, 2 holiday and 1 poyaday; only poyaday uses black
        // text.
        if (parsedInt == 4) {
            birthdayViewHolder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.offer));
            birthdayViewHolder.title.setTextColor(Color.WHITE);
            birthdayViewHolder.text.setTextColor(Color.WHITE);
            birthdayViewHolder.dateText.setTextColor(Color.WHITE);
        } else if (parsedInt == 5 || parsedInt == 6) {
            birthdayViewHolder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.event));
            birthdayViewHolder.title.setTextColor(Color.WHITE);
            birthdayViewHolder.text.setTextColor(Color.WHITE);
            birthdayViewHolder.dateText.setTextColor(Color.WHITE);
        } else if (parsedInt == 3) {
            birthdayViewHolder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.bank));
            birthdayViewHolder.title.setTextColor(Color.WHITE);
            birthdayViewHolder.text.setTextColor(Color.WHITE);
            birthdayViewHolder.dateText.setTextColor(Color.WHITE);
        } else if (parsedInt == 2) {
            birthdayViewHolder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.holiday));
            birthdayViewHolder.title.setTextColor(Color.WHITE);
            birthdayViewHolder.text.setTextColor(Color.WHITE);
            birthdayViewHolder.dateText.setTextColor(Color.WHITE);
        } else if (parsedInt == 1) {
            birthdayViewHolder.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.poyaday));
            birthdayViewHolder.title.setTextColor(Color.BLACK);
            birthdayViewHolder.text.setTextColor(Color.BLACK);
            birthdayViewHolder.dateText.setTextColor(Color.BLACK);
        }
        // New listeners capture the position at bind time; they depend on rebinding after every
        // removal.
        birthdayViewHolder.deleteButton.setOnClickListener(new NotificationDeleteClickListener(this, position));
        holder.itemView.setOnClickListener(new NotificationDetailClickListener(this, position));
    }
}
