/*
 * Hosts a horizontally paged month calendar with a header row of weekday names. Language, week
 * start and theme are read from the CalendarSettings preferences on construction, defaults are
 * written back for any missing key, and each setter stores its value there again. init must build
 * the pager before the header, because updateDayNames does nothing while the pager adapter is
 * null. Date taps from every page come back through the pager adapter to this view's listener
 * fields. Page changes update the current month and notify the month listener.
 */
package com.ralrazo.shannirmala.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import androidx.recyclerview.widget.Q_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomCalendarView extends LinearLayout {

    /**
     * Row index is the language code: 0 Sinhala, 1 English, 2 Tamil. Every row starts on Monday,
     * which the index arithmetic in updateDayNames relies on.
     */
    private final String[][] dayNames = {
            {"සඳු", "අඟ", "බදා", "බ්‍රහ", "සිකු", "සෙන", "ඉරි"}, // Sinhala: Monday to Sunday
            {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"}, // Monday to Sunday
            {"திங்கள்", "செவ்வாய்", "புதன்", "வியாழன்", "வெள்ளி", "சனி", "ஞாயிறு"}  // Tamil: Monday to Sunday
    };
    private SharedPreferences prefs;
    private ViewPager2 calendarPager;
    private OnDateClickListener dateClickListener;
    private OnDateLongClickListener dateLongClickListener;
    private CustomCalendarPagerAdapter adapter;
    private OnMonthChangeListener monthChangeListener;
    private Calendar currentCalendar;
    private GridLayout dayNamesRow;

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Counts whole months from cal1 to cal2, ignoring days; for example, from month 10 of one year
     * to month 1 of the next gives 12 + (1 - 10) = 3.
     */
    private int getMonthDifference(Calendar cal1, Calendar cal2) {
        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH);
        int year2 = cal2.get(Calendar.YEAR);
        int month2 = cal2.get(Calendar.MONTH);
        return (year2 - year1) * 12 + (month2 - month1);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.events_calendar, this, true);
        prefs = context.getSharedPreferences("CalendarSettings", Context.MODE_PRIVATE);
        calendarPager = findViewById(R.id.calendarPager);
        dayNamesRow = findViewById(R.id.dayNamesRow);
        currentCalendar = Calendar.getInstance();


        // Without stored values, the language defaults to 1 (English), the week start to Monday
        // and the theme to light.
        int languageCode = prefs.getInt("languageCode", 1);
        int firstDayOfWeek = prefs.getInt("firstDayOfWeek", Calendar.MONDAY);
        boolean isDarkTheme = prefs.getBoolean("isDarkTheme", false);

        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("languageCode")) {
            editor.putInt("languageCode", languageCode);
        }
        if (!prefs.contains("firstDayOfWeek")) {
            editor.putInt("firstDayOfWeek", firstDayOfWeek);
        }
        if (!prefs.contains("isDarkTheme")) {
            editor.putBoolean("isDarkTheme", isDarkTheme);
        }
        editor.apply();

        setupCalendarPager(firstDayOfWeek);
        // applyTheme stores the theme before updateDayNames reads it back to color the new header
        // labels.
        applyTheme(isDarkTheme);
        updateDayNames(languageCode, firstDayOfWeek);
    }

    private void setupCalendarPager(int firstDayOfWeek) {
        Context context = getContext();
        adapter = new CustomCalendarPagerAdapter(context, firstDayOfWeek);
        calendarPager.setAdapter(adapter);
        calendarPager.setAdapter(adapter);

        // Keeps one page on each side of the current one built ahead of time.
        calendarPager.setOffscreenPageLimit(1);
        // ViewPager2 holds its pages in a RecyclerView that is its first child.
        RecyclerView recyclerView = (RecyclerView) calendarPager.getChildAt(0);
        recyclerView.setRecycledViewPool(new Q_2());
        calendarPager.b(adapter.getInitialPosition(), false);

        ((ArrayList) calendarPager.i.b).add(new w0.i_2() {
            @Override
            public void onPageSelected(int position) {
                // The selected page's month becomes the current month; the month passed to the
                // listener is 0-based.
                currentCalendar = adapter.getCalendarForPosition(position);
                if (monthChangeListener != null) {
                    int year = currentCalendar.get(Calendar.YEAR);
                    int month = currentCalendar.get(Calendar.MONTH);
                    monthChangeListener.onMonthChanged(year, month);
                }
            }
        });

        // These forwarders read this view's listener fields at tap time, so calling the view's
        // setters later still reaches pages that are already bound.
        adapter.setOnDateClickListener((day, month, year) -> {
            if (dateClickListener != null) {
                dateClickListener.onDateClicked(day, month, year);
            }
        });
        adapter.setOnDateLongClickListener((day, month, year) -> {
            if (dateLongClickListener != null) {
                dateLongClickListener.onDateLongClicked(day, month, year);
            }
        });
    }

    /**
     * Persists the theme, then recolors the pager pages, the header labels already present and
     * this view's background.
     */
    public void applyTheme(boolean isDarkTheme) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isDarkTheme", isDarkTheme);
        editor.apply();
        if (adapter != null) {
            adapter.setTheme(isDarkTheme);
        }
        for (int i = 0; i < dayNamesRow.getChildCount(); i++) {
            TextView dayTextView = (TextView) dayNamesRow.getChildAt(i);
            dayTextView.setTextColor(isDarkTheme ? ContextCompat.getColor(getContext(), android.R.color.white) : ContextCompat.getColor(getContext(), android.R.color.black));
        }
        setBackgroundColor(isDarkTheme ? ContextCompat.getColor(getContext(), R.color.maingreyDark) : ContextCompat.getColor(getContext(), android.R.color.white));
    }

    public void clearEvents() {
        if (adapter != null) {
            // post queues the update to run on the UI thread rather than running it immediately.
            post(() -> adapter.setEventsForCurrentMonth(new ArrayList<>()));
        }
    }

    public Calendar getCurrentCalendar() {
        return currentCalendar;
    }

    public void loadEvents(List<Events> events) {
        // The same list goes to every page, and each page keeps only its own month's events; an
        // empty list, as clearEvents passes, removes all dots.
        post(() -> adapter.setEventsForCurrentMonth(events));
    }

    public void navigateToNextMonth() {
        int currentPosition = calendarPager.getCurrentItem();
        calendarPager.b(currentPosition + 1, true);
    }

    public void navigateToPreviousMonth() {
        int currentPosition = calendarPager.getCurrentItem();
        calendarPager.b(currentPosition - 1, true);
    }

    public void navigateToToday() {
        int initialPosition = adapter.getInitialPosition();
        calendarPager.b(initialPosition, true);
    }

    public void navigateToYear(int year) {
        if (adapter == null) return;

        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.set(Calendar.YEAR, year);
        targetCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        targetCalendar.set(Calendar.DAY_OF_MONTH, 1);
        Calendar initialCalendar = adapter.getInitialCalendar();
        // Targets January of the given year. The page index is the middle position plus the months
        // between the pager's initial month and that January: with an initial month of March and
        // the following year, 12 + (0 - 2) = 10, so position 70.
        int monthDiff = getMonthDifference(initialCalendar, targetCalendar);
        int targetPosition = adapter.getInitialPosition() + monthDiff;
        calendarPager.b(targetPosition, true);
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        // Only Monday and Sunday are accepted; any other value throws before anything is stored.
        if (firstDayOfWeek == Calendar.MONDAY || firstDayOfWeek == Calendar.SUNDAY) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("firstDayOfWeek", firstDayOfWeek);
            editor.apply();
            int languageCode = prefs.getInt("languageCode", 1);
            updateDayNames(languageCode, firstDayOfWeek);
        } else {
            throw new IllegalArgumentException("First day of the week must be either MONDAY or SUNDAY.");
        }
    }

    public void setLanguageCode(int languageCode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("languageCode", languageCode);
        editor.apply();
        // Reading the stored week start keeps the header order unchanged when only the language
        // changes.
        int firstDayOfWeek = prefs.getInt("firstDayOfWeek", Calendar.MONDAY);
        updateDayNames(languageCode, firstDayOfWeek);
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        Log.d("CustomCalendarView", "setOnDateClickListener called");
        this.dateClickListener = listener;
    }

    public void setOnDateLongClickListener(OnDateLongClickListener listener) {
        Log.d("CustomCalendarView", "setOnDateLongClickListener called");
        this.dateLongClickListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void updateDayNames(int languageCode, int firstDayOfWeek) {
        if (adapter == null) return;

        // Codes outside the table fall back to row 0, although setLanguageCode stores the raw
        // code.
        String[] baseDayNames = dayNames[languageCode >= 0 && languageCode < dayNames.length ? languageCode : 0];
        String[] reordered = new String[7];

        // Calendar.SUNDAY = 1, Calendar.MONDAY = 2
        int startIndex = (firstDayOfWeek + 5) % 7; // Adjust for Calendar constants
        // Monday (2) gives (2 + 5) % 7 = 0, so the names run Monday to Sunday; Sunday (1) gives 6,
        // so the header starts at the row's last entry.
        for (int i = 0; i < 7; i++) {
            reordered[i] = baseDayNames[(startIndex + i) % 7];
        }

        dayNamesRow.removeAllViews();
        boolean isDarkTheme = prefs.getBoolean("isDarkTheme", false);
        for (String day : reordered) {
            TextView dayTextView = new TextView(getContext());
            dayTextView.setText(day);
            dayTextView.setGravity(Gravity.CENTER);
            // Weight 1 on both specs lets the seven labels share the row's width equally.
            dayTextView.setLayoutParams(new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
            ));
            dayTextView.setTextColor(isDarkTheme ? ContextCompat.getColor(getContext(), android.R.color.white) : ContextCompat.getColor(getContext(), android.R.color.black));
            dayNamesRow.addView(dayTextView);
        }

        // Passes the week start to every page so that each grid's padding matches the header
        // order.
        adapter.setFirstDayOfWeek(firstDayOfWeek);
        adapter.notifyDataSetChanged();
    }

    public interface OnDateClickListener {
        void onDateClicked(int day, int month, int year);
    }

    public interface OnDateLongClickListener {
        void onDateLongClicked(int day, int month, int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChanged(int year, int month);
    }
}
