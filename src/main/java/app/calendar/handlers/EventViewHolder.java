/*
 * Holds the views of one events_list_layout row for EventsListAdapter. Each view is found once by
 * ID in the constructor, so binding can set text, colours, fonts and the optional event image
 * without repeated lookups.
 */
package app.calendar.handlers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.shannirmala.calendar.R;

public class EventViewHolder extends RecyclerView.ViewHolder
{

    public TextView title, description, info;
    public LinearLayout backgroundLayout, eventImageLayout;
    public TextView dayNumber;
    public View divider;
    public ImageView eventImage;

    public EventViewHolder(View itemView)
    {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        description = (TextView) itemView.findViewById(R.id.description);
        info = (TextView) itemView.findViewById(R.id.info);
        backgroundLayout = (LinearLayout) itemView.findViewById(R.id.bg);
        dayNumber = (TextView) itemView.findViewById(R.id.day_num);
        divider = itemView.findViewById(R.id.div);
        // eventImageLayout is the container whose visibility EventsListAdapter toggles; eventImage
        // inside it gets a drawable only for categories 5 and 6.
        eventImageLayout = (LinearLayout) itemView.findViewById(R.id.ev_image);
        eventImage = (ImageView) itemView.findViewById(R.id.eventimg);

    }
}
