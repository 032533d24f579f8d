/*
 * Holds one notification row's title, text and date labels, its background layout and its delete
 * button. They are looked up once per inflated row, so the adapter can relabel and recolour them
 * on each bind without searching again.
 */
package com.ralrazo.shannirmala.calendar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView text;
    public TextView date;
    public ImageButton del;
    public LinearLayout bg;
    public NotificationViewHolder(View v){
        super(v);

        title = (TextView) v.findViewById(R.id.title);
        text = (TextView) v.findViewById(R.id.text);
        date = (TextView) v.findViewById(R.id.date);
        bg = (LinearLayout) v.findViewById(R.id.bg);
        del = (ImageButton) v.findViewById(R.id.del);

    }
}
