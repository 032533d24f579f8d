/*
 * Holds the views of one user_events_layout row for UserEventsAdapter: three text lines, the
 * background, the delete button and a status label with its icon. Each is found once by ID in the
 * constructor.
 */
package app.calendar.handlers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.shannirmala.calendar.R;

public class UserEventViewHolder extends RecyclerView.ViewHolder
{

    public TextView title, description, info, statusText;
    public LinearLayout backgroundLayout;
    public ImageButton deleteButton;
    public ImageView statusIcon;

    public UserEventViewHolder(View itemView)
    {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.txt1);
        description = (TextView) itemView.findViewById(R.id.txt2);
        info = (TextView) itemView.findViewById(R.id.txt3);
        backgroundLayout = (LinearLayout) itemView.findViewById(R.id.bg);
        deleteButton = (ImageButton) itemView.findViewById(R.id.delete);
        // statusText and statusIcon show whether the event is past or upcoming and are set by
        // UserEventsAdapter on every bind.
        statusText = (TextView) itemView.findViewById(R.id.status_text);
        statusIcon = (ImageView) itemView.findViewById(R.id.event_status);
    }
}
