/*
 * Keeps the title, text, date, background and delete-button views of one notification row. Each is
 * found once by ID in the constructor, so an adapter can bind them without further lookups.
 */
package app.calendar.handlers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.shannirmala.calendar.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder
{

    public TextView title;
    public TextView text;
    public TextView dateText;
    public LinearLayout backgroundLayout;
    public ImageButton deleteButton;

    public NotificationViewHolder(View itemView)
    {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        text = (TextView) itemView.findViewById(R.id.text);
        dateText = (TextView) itemView.findViewById(R.id.date);
        backgroundLayout = (LinearLayout) itemView.findViewById(R.id.bg);
        // deleteButton is exposed for the adapter to attach its own listener; this holder sets
        // none.
        deleteButton = (ImageButton) itemView.findViewById(R.id.delete);
    }
}
