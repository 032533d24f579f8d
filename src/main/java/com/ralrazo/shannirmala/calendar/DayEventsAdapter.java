/*
 * Shows the events of one day as a list. Each row shows the event's description as its title and
 * its info line underneath. The info line is replaced by an English label when it exactly equals
 * one of four fixed keys. onCreateViewHolder inflates item_list_day_events into a MyViewHolder,
 * and the generic bind override casts back to that class, so the two must stay paired.
 */
package com.ralrazo.shannirmala.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.D_2;
import androidx.recyclerview.widget.c0_2;

import java.util.HashMap;
import java.util.List;

public class DayEventsAdapter extends D_2 {
    /**
     * Held by reference as passed in, not copied; the row count and every bind read it directly.
     */
    private List<Events> dayEvents;

    public DayEventsAdapter(List<Events> dayEvents) {
        this.dayEvents = dayEvents;
    }

    @Override
    public int getItemCount() {
        return dayEvents.size();
    }

    @Override
    public void onBindViewHolder(c0_2 genericHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder; the work is
        // delegated to the typed overload below.
        onBindViewHolder((MyViewHolder) genericHolder, position);
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        Events singleEvent = dayEvents.get(position);

        // Set the event title
        holder.eventTitle.setText(singleEvent.getDescription());

        // Translate the event info if needed
        String info = singleEvent.getInfo();
        // The map is rebuilt on every bind. Any exception while building it or looking up is only
        // printed, and eventDesc keeps whatever text it had.
        try {
            // Create a HashMap for translations
            HashMap<String, String> translations = new HashMap<>();
            // Lookup is by exact String equality with getInfo(), so the keys must match character
            // for character; a null info matches no key and takes the else branch.
            translations.put("\u0dbb\u0dcf\u0da2\u0dca\u200d\u0dba, \u0db6\u0dd0\u0d82\u0d9a\u0dd4 \u0dc3\u0dc4 \u0dc0\u0dd9\u0dc5\u0dd9\u0db3 \u0db1\u0dd2\u0dc0\u0dcf\u0da9\u0dd4",
                    "Public, Bank and Mercantile Holiday");
            translations.put("\u0dbb\u0dcf\u0da2\u0dca\u200d\u0dba \u0dc3\u0dc4 \u0db6\u0dd0\u0d82\u0d9a\u0dd4 \u0db1\u0dd2\u0dc0\u0dcf\u0da9\u0dd4",
                    "Public and Bank Holiday");
            translations.put("\u0dc3\u0dd0\u0db8\u0dbb\u0dd4\u0db8\u0dca", "Celebration");
            translations.put("\u0db6\u0dd0\u0d82\u0d9a\u0dd4 \u0db1\u0dd2\u0dc0\u0dcf\u0da9\u0dd4", "Bank Holiday");

            // Translate if possible, otherwise keep original
            if (translations.containsKey(info)) {
                holder.eventDesc.setText(translations.get(info));
            } else {
                holder.eventDesc.setText(info);  // Keep original text if no translation available
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_day_events, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Caches the two TextViews once per inflated row, so later binds do not search the layout
     * again.
     */
    public static class MyViewHolder extends c0_2 {
        TextView eventTitle;
        TextView eventDesc;

        public MyViewHolder(View itemView) {
            super(itemView);
            eventTitle = itemView.findViewById(R.id.event_title);
            eventDesc = itemView.findViewById(R.id.event_desc);
        }
    }
}
