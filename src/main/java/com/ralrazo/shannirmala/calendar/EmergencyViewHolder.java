/*
 * Holds the title, number and copy button of one emergency row, looked up once at inflation so
 * EmergencyAdapter can bind without searching the layout.
 */
package com.ralrazo.shannirmala.calendar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

public class EmergencyViewHolder extends RecyclerView.ViewHolder {

    public TextView title, number;
    public ImageButton copy;

    public EmergencyViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.emergency_title);
        number = itemView.findViewById(R.id.emergency_number);
        // The copy button is found by the id call_emergency.
        copy = itemView.findViewById(R.id.call_emergency);


    }

}
