/*
 * Fills the grid for one month. The constructor turns a Calendar and a week-start day into a list
 * of blank padding cells followed by day numbers, and getView draws each cell from that list.
 * addEvents gathers event colors per day number, and getView shows them as dots under the day.
 * setTheme and setFirstDayOfWeek change shared state and then trigger a redraw. Taps and long
 * presses on day cells report the day, the zero-based month and the year to whatever listener the
 * adapter holds at the moment of the tap.
 */
package com.ralrazo.shannirmala.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomCalendarAdapter extends BaseAdapter {

    /**
     * Grid cells in order: one empty string per padding cell before the 1st, then "1" up to the
     * last day of the month; getView treats an empty string as a blank cell.
     */
    private final ArrayList<String> days;
    private final Context context;
    /**
     * Day of month to outline, or -1 when the shown month is not the current month; -1 never
     * matches a day number because days start at 1.
     */
    private final int today;
    private final Calendar calendar;
    /**
     * Dot colors keyed by day number of the shown month; each list holds distinct colors in the
     * order they were first added.
     */
    private final SparseArray<List<Integer>> eventColors = new SparseArray<>();
    private OnDateClickListener dateClickListener;
    private OnDateLongClickListener dateLongClickListener;
    private int backgroundColor;
    private int defaultTextColor;
    /**
     * Time of the last accepted tap, shared by all cells of this adapter, so a tap on any day
     * within 300 ms of the previous accepted tap is ignored.
     */
    private long lastClickTime = 0;

    public CustomCalendarAdapter(Context context, Calendar calendar, int startDayOfWeek) {
        this.context = context;
        // Works on a copy, so setting the first day of week or a day field here leaves the
        // caller's Calendar unchanged.
        this.calendar = (Calendar) calendar.clone();
        this.days = new ArrayList<>();
        backgroundColor = ContextCompat.getColor(context, android.R.color.white);
        defaultTextColor = ContextCompat.getColor(context, R.color.black);
        this.calendar.setFirstDayOfWeek(startDayOfWeek);

        Calendar today = Calendar.getInstance();
        if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
            this.today = today.get(Calendar.DAY_OF_MONTH);
        } else {
            this.today = -1;
        }

        Calendar firstDay = (Calendar) this.calendar.clone();
        firstDay.set(Calendar.DAY_OF_MONTH, 1);

        int firstDayOfWeek = firstDay.get(Calendar.DAY_OF_WEEK);
        // Number of padding cells is how far the weekday of the 1st lies after the week start,
        // wrapping at 7: a month starting on Wednesday (4) with a Monday (2) start gives (4 - 2 +
        // 7) % 7 = 2 blanks, and with a Sunday (1) start gives 3.
        int offset = (firstDayOfWeek - startDayOfWeek + 7) % 7;
        if (offset < 0) offset += 7;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < offset; i++) {
            days.add("");
        }
        for (int i = 1; i <= daysInMonth; i++) {
            days.add(String.valueOf(i));
        }
    }

    /**
     * Maps an event group number to its color; any number not matched by the cases, including 7,
     * gets the default event color.
     */
    private int getEventColor(int eventGroup) {
        switch (eventGroup) {
            case 1:
                return ContextCompat.getColor(context, R.color.eventgroup1);
            case 2:
                return ContextCompat.getColor(context, R.color.eventgroup2);
            case 3:
                return ContextCompat.getColor(context, R.color.eventgroup3);
            case 4:
                return ContextCompat.getColor(context, R.color.eventgroup4);
            case 5:
                return ContextCompat.getColor(context, R.color.eventgroup5);
            case 6:
                return ContextCompat.getColor(context, R.color.eventgroup5);
            case 7:
            default:
                return ContextCompat.getColor(context, R.color.eventgroupdefault);
        }
    }

    /**
     * Adds to the existing colors without clearing them. Events of other months are skipped, since
     * they are filed by day number.
     */
    public void addEvents(List<Events> events) {
        for (Events e : events) {
            // Event months are 1-based while Calendar.MONTH is 0-based, hence the + 1 in the
            // comparison.
            if (e.getYear() != calendar.get(Calendar.YEAR)
                    || e.getMonth() != calendar.get(Calendar.MONTH) + 1) {
                continue;
            }
            int color = getEventColor(e.getEventgroup());
            int day = e.getDay();
            if (eventColors.get(day) == null) {
                eventColors.put(day, new ArrayList<>());
            }
            // Repeated colors are dropped, so several events of one group on the same day give a
            // single dot.
            if (!eventColors.get(day).contains(color)) {
                eventColors.get(day).add(color);
            }
        }
        notifyDataSetChanged();
    }

    public void clearEvents() {
        eventColors.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    /**
     * Rotates English short names to start at the given Calendar day constant: Sunday (1) starts
     * at index 0, and Monday (2) starts at index 1, giving Mon through Sun.
     */
    public String[] getReorderedDayNames(int startDayOfWeek) {
        String[] baseDayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        String[] reordered = new String[7];
        for (int i = 0; i < 7; i++) {
            reordered[i] = baseDayNames[(startDayOfWeek - 1 + i) % 7];
        }
        return reordered;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates and caches the child views only for a new cell; a recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
            holder = new ViewHolder();
            holder.dayText = convertView.findViewById(R.id.dayTextView);
            holder.todayOutline = convertView.findViewById(R.id.todayOutline);
            holder.eventDotContainer = convertView.findViewById(R.id.eventDotContainer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String dayStr = days.get(position);
        // A recycled cell still carries the dots and colors of the day it last showed, so these
        // are reset before anything else.
        holder.eventDotContainer.removeAllViews();
        convertView.setBackgroundColor(backgroundColor);

        // Blank padding cells get no click listeners; a recycled cell drops the ones it had.
        if (dayStr.isEmpty()) {
            convertView.setOnClickListener(null);
            convertView.setOnLongClickListener(null);
            holder.dayText.setText("");
            holder.dayText.setBackgroundColor(backgroundColor);
            holder.todayOutline.setVisibility(View.GONE);
            return convertView;
        }

        int day = Integer.parseInt(dayStr);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        holder.dayText.setText(dayStr);
        holder.dayText.setTextColor(defaultTextColor);

        if (day == today) {
            holder.todayOutline.setVisibility(View.VISIBLE);
        } else {
            holder.todayOutline.setVisibility(View.GONE);
        }

        // The weekday is found by moving a copy to this day, which leaves the shared calendar
        // untouched; Saturday and Sunday text colors then override the theme text color.
        Calendar calCheck = (Calendar) calendar.clone();
        calCheck.set(Calendar.DAY_OF_MONTH, day);
        int dayOfWeek = calCheck.get(Calendar.DAY_OF_WEEK);

        if (dayOfWeek == Calendar.SATURDAY) {
            holder.dayText.setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        } else if (dayOfWeek == Calendar.SUNDAY) {
            holder.dayText.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
        } else {
            holder.dayText.setTextColor(defaultTextColor);
        }

        if (eventColors.get(day) != null) {
            for (int color : eventColors.get(day)) {
                View dot = new View(context);
                // Dot size and margins are raw pixel values, not scaled for screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.setMargins(2, 0, 2, 0);
                dot.setLayoutParams(params);
                // Each dot gets its own mutated drawable so that setColor on one does not recolor
                // the others. The cast assumes dot_drawable is a shape drawable.
                Drawable drawable = E.c_2.b(context, R.drawable.dot_drawable);
                if (drawable != null) {
                    GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
                    gradientDrawable.setColor(color);
                    dot.setBackground(gradientDrawable);
                }
                holder.eventDotContainer.addView(dot);
            }
        }

        // day, month and year are captured on each bind, so a recycled cell's new listener reports
        // the day it now shows; month is 0-based.
        convertView.setOnClickListener(v -> {
            long clickTime = System.currentTimeMillis();
            if (clickTime - lastClickTime > 300) {
                lastClickTime = clickTime;
                if (dateClickListener != null) {
                    dateClickListener.onDateClicked(day, month, year);
                }
            }
        });

        convertView.setOnLongClickListener(v -> {
            if (dateLongClickListener != null) {
                dateLongClickListener.onDateLongClicked(day, month, year);
            }
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            return true;
        });

        return convertView;
    }

    /**
     * Rebuilds the padding and the day list for a new week start without touching event colors,
     * which are keyed by day number and so stay valid.
     */
    public void setFirstDayOfWeek(int startDayOfWeek) {
        calendar.setFirstDayOfWeek(startDayOfWeek);
        days.clear();

        Calendar firstDayOfMonth = (Calendar) calendar.clone();
        firstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);

        int firstDayOfWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK);
        // The offset uses the first-day setting stored on the calendar just above, so it always
        // matches startDayOfWeek.
        int offset = (firstDayOfWeek - firstDayOfMonth.getFirstDayOfWeek() + 7) % 7;
        int daysInMonth = firstDayOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);


        for (int i = 0; i < offset; i++) {
            days.add("");
        }
        for (int i = 1; i <= daysInMonth; i++) {
            days.add(String.valueOf(i));
        }

        notifyDataSetChanged();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.dateClickListener = listener;
    }

    public void setOnDateLongClickListener(OnDateLongClickListener listener) {
        this.dateLongClickListener = listener;
    }

    /**
     * Only the background and the weekday text color change; Saturday, Sunday and event dot colors
     * stay the same in both themes.
     */
    public void setTheme(boolean isDarkTheme) {
        if (isDarkTheme) {
            backgroundColor = ContextCompat.getColor(context, R.color.maingreyDark);
            defaultTextColor = ContextCompat.getColor(context, android.R.color.white);
        } else {
            backgroundColor = ContextCompat.getColor(context, android.R.color.white);
            defaultTextColor = ContextCompat.getColor(context, android.R.color.black);
        }
        notifyDataSetChanged();
    }

    public interface OnDateClickListener {
        void onDateClicked(int day, int month, int year);
    }

    public interface OnDateLongClickListener {
        void onDateLongClicked(int day, int month, int year);
    }

    /**
     * Cached child views of one grid cell, kept in the cell's tag so getView skips findViewById on
     * reuse.
     */
    public static class ViewHolder {
        TextView dayText;
        View todayOutline;
        LinearLayout eventDotContainer;
    }
}
