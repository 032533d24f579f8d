/*
 * Holds the views of one event row, found once at inflation so that EventsAdapter can recolour and
 * fill them on each bind. The adapter uses title, description, info, day_num, bg and eventimg
 * directly.
 */
package com.ralrazo.shannirmala.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.c0_2;

public class EventsViewHolder extends c0_2 {

    public TextView title, description,info, day_num;
    public LinearLayout bg;
    public View div;
    ImageView eventimg;
    LinearLayout event_type_img;

    public EventsViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.event_title);
        description = itemView.findViewById(R.id.event_desc);
        info = itemView.findViewById(R.id.event_info);
        bg = itemView.findViewById(R.id.events_ll);
        day_num = itemView.findViewById(R.id.day_num);
        // eventimg is package-private and is reached by EventsAdapter in the same package.
        eventimg = itemView.findViewById(R.id.eventimg);




    }

}
