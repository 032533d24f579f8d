/*
 * Binds Emergency entries to rows that show a title and a number. Each row has a copy button that
 * puts the number on the clipboard instead of dialing it. onCreateViewHolder inflates
 * item_emergency_numbers into an EmergencyViewHolder and onBindViewHolder casts back to that
 * class, so the two must stay in step.
 */
package com.ralrazo.shannirmala.calendar;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public class EmergencyAdapter extends RecyclerView.Adapter{
    private List<Emergency> exampleListFull;
    /**
     * The list the adapter shows; its size is the row count and positions index into it directly.
     */
    private List<Emergency> listemergency;
    private Context context;
    private DatabaseHelper myDb;


    public EmergencyAdapter (Context context, List<Emergency> listemergency) {

        this.context = context;
        this.listemergency = listemergency;

        myDb = new DatabaseHelper(context);


    }


    @Override
    public int getItemCount() {
        return listemergency.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        EmergencyViewHolder holder1 = (EmergencyViewHolder) holder;

        Emergency singlelisting = listemergency.get(position);

        holder1.title.setText(singlelisting.getTitle());
        holder1.number.setText(singlelisting.getNumber());

        // A new listener is set on each bind and replaces the one left by the row's previous item,
        // so a recycled row copies the number it currently shows.
        holder1.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Get the clipboard manager
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                    // Create a clip data object with the number
                    ClipData clip = ClipData.newPlainText(singlelisting.getTitle(), singlelisting.getNumber());

                    // Set the clip data to the clipboard
                    clipboard.setPrimaryClip(clip);

                    // Show a toast to indicate the number was copied
                    Toast.makeText(context, "Number copied to clipboard", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    // Any failure, such as a missing clipboard service, is logged and reported by
                    // a toast instead of crashing the screen.
                    e.printStackTrace();
                    // Show an error message if copying fails
                    Toast.makeText(context, "Failed to copy number", Toast.LENGTH_SHORT).show();
                }
            }
        });




    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emergency_numbers, parent, false);
        return new EmergencyViewHolder(itemView);

    }
}
