/*
 * Supplies a fixed run of 120 month pages, each showing one month in a GridView backed by a new
 * CustomCalendarAdapter. The middle position maps to the month that was current when this adapter
 * was built, and each step away adds or subtracts one month. Theme, first day of week and the
 * event list are held here and handed to each page when it is bound, so the setters that call
 * notifyDataSetChanged reach every page on its next bind. The click listeners are passed on the
 * same way, but setting them does not rebind pages that are already bound.
 */
package com.ralrazo.shannirmala.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.D_2;
import androidx.recyclerview.widget.c0_2;

import java.util.Calendar;
import java.util.List;

public class CustomCalendarPagerAdapter extends D_2<CustomCalendarPagerAdapter.MonthViewHolder> {

    private final Context context;
    /**
     * Month at the middle page; getInitialCalendar hands out this same instance, so changing it
     * shifts the month of every page.
     */
    private final Calendar initialCalendar;
    private List<Events> currentMonthEvents;
    private CustomCalendarAdapter.OnDateClickListener dateClickListener;
    private CustomCalendarAdapter.OnDateLongClickListener dateLongClickListener;
    private boolean isDarkTheme = false;
    private int firstDayOfWeek;

    public CustomCalendarPagerAdapter(Context context, int firstDayOfWeek) {
        this.context = context;
        this.firstDayOfWeek = firstDayOfWeek;
        this.initialCalendar = Calendar.getInstance();
    }

    public Calendar getCalendarForPosition(int position) {
        Calendar calendar = (Calendar) initialCalendar.clone();
        // With 120 pages the middle is 60, so position 61 is the next month and position 0 is 60
        // months before the initial month.
        calendar.add(Calendar.MONTH, position - getInitialPosition());
        return calendar;
    }

    public Calendar getInitialCalendar() {
        return initialCalendar;
    }

    public int getInitialPosition() {
        return getItemCount() / 2;
    }

    /**
     * The same list is handed to every page; each page keeps only the events of its own month.
     */
    public void setEventsForCurrentMonth(List<Events> events) {
        this.currentMonthEvents = events;
        notifyDataSetChanged();
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        notifyDataSetChanged();
    }

    public void setOnDateClickListener(CustomCalendarAdapter.OnDateClickListener listener) {
        this.dateClickListener = listener;
    }

    public void setOnDateLongClickListener(CustomCalendarAdapter.OnDateLongClickListener listener) {
        this.dateLongClickListener = listener;
    }

    public void setTheme(boolean isDarkTheme) {
        this.isDarkTheme = isDarkTheme;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        Calendar calendar = getCalendarForPosition(position);
        holder.bind(calendar, currentMonthEvents, firstDayOfWeek);
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.pager_item_calendar_month, parent, false);
        return new MonthViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return 120;
    }

    public class MonthViewHolder extends c0_2 {
        private final GridView monthGridView;

        public MonthViewHolder(View itemView) {
            super(itemView);
            monthGridView = itemView.findViewById(R.id.monthGridView);
        }

        /**
         * A new day adapter per bind picks up the current theme, week start, listeners and events;
         * addEvents drops the events outside this page's month.
         */
        public void bind(Calendar calendar, List<Events> events, int firstDayOfWeek) {
            CustomCalendarAdapter adapter = new CustomCalendarAdapter(
                    itemView.getContext(), calendar, firstDayOfWeek);
            adapter.setTheme(isDarkTheme);
            adapter.setOnDateClickListener(dateClickListener);
            adapter.setOnDateLongClickListener(dateLongClickListener);
            if (events != null) {
                adapter.addEvents(events);
            }
            monthGridView.setAdapter(adapter);
        }
    }
}
