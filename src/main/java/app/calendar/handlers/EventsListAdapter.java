/*
 * Fills a RecyclerView with EventListItem rows, each shown in an events_list_layout row held by
 * EventViewHolder. Binding picks the background colour, text colour and optional image from the
 * item's category. It writes the day with two digits, shortens the title to its second word, and
 * applies one of two asset font pairs depending on the Android version. currentCategory is
 * overwritten with the category of the most recently bound item, so its value depends on binding
 * order rather than on any one row.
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

import java.util.List;

public class EventsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public Context context;
    public List<EventListItem> events;
    /**
     * Category of the item bound last, written in onBindViewHolder before the colour switch reads
     * it.
     */
    public int currentCategory;


    public EventsListAdapter(Context con, List<EventListItem> events)
    {

        context = con;
        this.events = events;
        new EventsDbHelper(con);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returns 0 only for a position equal to the list size, which getItemCount never exposes,
        // so bound rows get type 1. onCreateViewHolder ignores the type and always inflates the
        // same layout.
        return (position == events.size()) ? 0 : 1;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.events_list_layout, parent, false);

        return new EventViewHolder(v);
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
        EventViewHolder holder1 = (EventViewHolder) holder;

        final EventListItem event = events.get(position);

        //set the category background color
        try
        {
            currentCategory = event.category;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Categories 1 to 4 colour the row from color1 to color4 and hide the image area, with
        // black text for 1 and white text for 2 to 4. Categories 5 and 6 share color5 with white
        // text and show the event or birthday image. Because holders are recycled, any other
        // category keeps the colours, visibility and image of whatever row the holder showed
        // before.
        switch (currentCategory)
        {
            case 1:

                holder1.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.color1));
                holder1.divider.setBackgroundColor(Color.BLACK);
                holder1.dayNumber.setTextColor(Color.BLACK);
                holder1.title.setTextColor(Color.BLACK);
                holder1.description.setTextColor(Color.BLACK);
                holder1.info.setTextColor(Color.BLACK);
                holder1.eventImageLayout.setVisibility(View.GONE);
                break;

            case 2:

                holder1.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.color2));
                holder1.divider.setBackgroundColor(Color.WHITE);
                holder1.dayNumber.setTextColor(Color.WHITE);
                holder1.title.setTextColor(Color.WHITE);
                holder1.description.setTextColor(Color.WHITE);
                holder1.info.setTextColor(Color.WHITE);
                holder1.eventImageLayout.setVisibility(View.GONE);
                break;

            case 3:

                holder1.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.color3));
                holder1.divider.setBackgroundColor(Color.WHITE);
                holder1.dayNumber.setTextColor(Color.WHITE);
                holder1.title.setTextColor(Color.WHITE);
                holder1.description.setTextColor(Color.WHITE);
                holder1.info.setTextColor(Color.WHITE);
                holder1.eventImageLayout.setVisibility(View.GONE);
                break;

            case 4:

                holder1.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.color4));
                holder1.divider.setBackgroundColor(Color.WHITE);
                holder1.dayNumber.setTextColor(Color.WHITE);
                holder1.title.setTextColor(Color.WHITE);
                holder1.description.setTextColor(Color.WHITE);
                holder1.info.setTextColor(Color.WHITE);
                holder1.eventImageLayout.setVisibility(View.GONE);
                break;

            case 5:

                holder1.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.color5));
                holder1.divider.setBackgroundColor(Color.WHITE);
                holder1.dayNumber.setTextColor(Color.WHITE);
                holder1.title.setTextColor(Color.WHITE);
                holder1.description.setTextColor(Color.WHITE);
                holder1.info.setTextColor(Color.WHITE);
                holder1.eventImageLayout.setVisibility(View.VISIBLE);
                holder1.eventImage.setImageDrawable(context.getResources().getDrawable(R.drawable.event_image));
                break;

            case 6:

                holder1.backgroundLayout.setBackgroundColor(context.getResources().getColor(R.color.color5));
                holder1.divider.setBackgroundColor(Color.WHITE);
                holder1.dayNumber.setTextColor(Color.WHITE);
                holder1.title.setTextColor(Color.WHITE);
                holder1.description.setTextColor(Color.WHITE);
                holder1.info.setTextColor(Color.WHITE);
                holder1.eventImageLayout.setVisibility(View.VISIBLE);
                holder1.eventImage.setImageDrawable(context.getResources().getDrawable(R.drawable.birthday_icon));
                break;

            default:
                break;
        }

        String title = null;
        int length = 0;
        try
        {
            int day = event.day;
            String dayText;
            // Pads the day to two digits, so 7 shows as "07" and 15 as "15".
            if(day<10)
                dayText = "0"+day;
            else
                dayText =String.valueOf(day);

            holder1.dayNumber.setText(dayText);

            // Second word of the title, shown without its last character
            title = event.title.split(" ")[1];
            // A title with no space splits into one element, so [1] throws and title stays null.
            // Example: "[x yz]" gives "yz]" with length 3, which is shown as "yz".
            length = title.length();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // A second word that is empty, as after two spaces in a row, has length 0 and also falls
        // back to the full title.
        if (title != null && length != 0)
            holder1.title.setText(title.substring(0, length - 1));
        else
            holder1.title.setText(event.title);

        holder1.description.setText(event.description);
        holder1.info.setText(event.info);

        // All four typefaces are loaded from assets on each bind, although each branch below uses
        // only two.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/sinhala1.otf");
        Typeface tfb = Typeface.createFromAsset(context.getAssets(), "fonts/sinhala1bold.otf");
        Typeface tf_ios = Typeface.createFromAsset(context.getAssets(), "fonts/sinhala2.ttf");
        Typeface tf_bold_ios = Typeface.createFromAsset(context.getAssets(), "fonts/sinhala2bold.ttf");

        // Before Lollipop the three text views are also set to 19sp and use the first font pair;
        // on Lollipop and later they keep the layout's size and use the second pair.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            holder1.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            holder1.description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            holder1.info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            holder1.title.setTypeface(tfb);
            holder1.description.setTypeface(tf);
            holder1.info.setTypeface(tf);
        }
        else
        {
            holder1.title.setTypeface(tf_bold_ios);
            holder1.description.setTypeface(tf_ios);
            holder1.info.setTypeface(tf_ios);
        }

    }
}
