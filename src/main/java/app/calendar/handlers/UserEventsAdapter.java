/*
 * Shows the user's saved events as RecyclerView rows and connects each row to its delete and
 * details actions. Binding writes the title, description and info with an asset font, then
 * compares the event's date and notification time with the current time to label it Past or
 * Upcoming. It attaches a DeleteEventClickListener and an EventDetailsClickListener built with the
 * row position. Those listeners use this adapter's public events list, database helper, context
 * and currentCategory, so the list must be the same one the rows were bound from.
 */
package app.calendar.handlers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrazo.shannirmala.calendar.R;

import java.util.Calendar;
import java.util.List;

public class UserEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public Context context;
    public List<EventItem> events;
    public EventsDbHelper database;
    /**
     * Holds 5 until the first bind, then the category of each bound event;
     * DeleteEventClickListener reads it to choose which empty view to toggle.
     */
    public int currentCategory = 5;


    public UserEventsAdapter(Context con, List<EventItem> events)
    {

        context = con;
        this.events = events;
        // One helper per adapter, shared by the delete and details listeners, which open and close
        // it around each access.
        database = new EventsDbHelper(con);
    }

    @Override
    public int getItemViewType(int position)
    {
        return (position == events.size()) ? 0 : 1;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_events_layout, parent, false);

        return new UserEventViewHolder(v);
    }

    public int getId(int position)
    {
        // Returns the stored row ID rather than the position; a position past the end of the list
        // throws.
        return events.get(position).id;
    }

    @Override
    public int getItemCount()
    {
        return events.size();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        UserEventViewHolder holder1 = (UserEventViewHolder) holder;

        final EventItem event = events.get(position);

        // Shows "[" then year and the 1-based month as stored, then the title without its first
        // character; an empty title throws here.
        holder1.title.setText("[" + event.year + " " + event.month + " " + event.title.substring(1));
        holder1.description.setText(event.description);
        holder1.info.setText(event.info);

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/sinhala1.otf");
        Typeface tf_ios = Typeface.createFromAsset(context.getAssets(), "fonts/sinhala2.ttf");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            holder1.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            holder1.description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            holder1.info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            holder1.title.setTypeface(tf);
            holder1.description.setTypeface(tf);
            holder1.info.setTypeface(tf);
        }
        else
        {
            holder1.title.setTypeface(tf_ios);
            holder1.description.setTypeface(tf_ios);
            holder1.info.setTypeface(tf_ios);
        }

        // Events without a notification time are compared at 23:00
        int hour = 23, minute = 0;
        // Any time other than the exact text "Notification Off!" must be "H:M" with numeric parts,
        // otherwise the index or parseInt throws. For example, "7:30" gives hour 7 and minute 30.
        if(! event.time.equals("Notification Off!"))
        {
            String[] timeString = event.time.split(":");
            hour = Integer.parseInt(timeString[0]);
            minute = Integer.parseInt(timeString[1]);
        }


        Calendar calendarObj = Calendar.getInstance();

        int year = calendarObj.get(Calendar.YEAR);
        int month = calendarObj.get(Calendar.MONTH);
        int day = calendarObj.get(Calendar.DAY_OF_MONTH);
        int hourOfDay = calendarObj.get(Calendar.HOUR_OF_DAY);
        int minutes = calendarObj.get(Calendar.MINUTE);


        // Copying the current fields back into curr only zeroes the seconds; newCal gets the
        // event's moment in the same way.
        Calendar curr = Calendar.getInstance();
        Calendar newCal = Calendar.getInstance();
        curr.set(Calendar.MONTH, month);
        curr.set(Calendar.YEAR, year);
        curr.set(Calendar.DAY_OF_MONTH, day);
        curr.set(Calendar.HOUR_OF_DAY, hourOfDay);
        curr.set(Calendar.MINUTE, minutes);
        curr.set(Calendar.SECOND, 0);


        // Stored months are 1-based, so 12 becomes 11 for Calendar.MONTH.
        newCal.set(Calendar.MONTH, event.month - 1);
        newCal.set(Calendar.YEAR, event.year);
        newCal.set(Calendar.DAY_OF_MONTH, event.day);
        newCal.set(Calendar.HOUR_OF_DAY, hour);
        newCal.set(Calendar.MINUTE, minute);
        newCal.set(Calendar.SECOND, 0);
        // Only a current time strictly after the event gives Past, so an event set for the current
        // minute is shown as Upcoming.
        if (curr.getTimeInMillis() > newCal.getTimeInMillis())
        {
            holder1.statusText.setText("Past");
            holder1.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.event_status_past));
        }
        else
        {
            holder1.statusText.setText("Upcoming");
            holder1.statusIcon.setBackground(context.getResources().getDrawable(R.drawable.event_status_active));
        }


        currentCategory = event.category;
        // Every row uses color5 and white text whatever its category, unlike EventsListAdapter.
        holder1.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.color5));
        holder1.title.setTextColor(Color.WHITE);
        holder1.description.setTextColor(Color.WHITE);
        holder1.info.setTextColor(Color.WHITE);

        // Both listeners capture the position at bind time. After a delete, notifyDataSetChanged
        // rebinds the rows so the remaining ones get fresh positions.
        holder1.deleteButton.setOnClickListener(new DeleteEventClickListener(this, position));

        // itemView is the holder's root view, so tapping anywhere on the row opens details.
        holder.itemView.setOnClickListener(new EventDetailsClickListener(this, position));
    }
}
