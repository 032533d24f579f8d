/*
 * A small stand-in for MaterialCalendarView 2.x, which is not served (only 1.4.x is, with another
 * API). Written from this project's callers; the day type is the project's own app.CalendarDate.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.TextViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.CalendarDate;
import app.format.DayOfMonthFormatter;
import app.format.MonthLabel;
import app.format.WeekdayArrayLabel;
import app.format.WeekdayLabel;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.WeekFields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * One month as a grid: a title bar, a row of weekday labels and 6 rows of 7 day cells. Days of
 * other months are hidden; days outside the minimum and maximum dates are shown disabled. The
 * decorators are applied in the order added to every day they choose.
 */
public class MaterialCalendarView extends LinearLayout {

    private final TextView topbar;
    private final TextView[] weekdayCells = new TextView[7];
    private final TextView[] dayCells = new TextView[42];
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private WeekdayLabel weekdayLabel = WeekdayLabel.DEFAULT;
    /** The first day of the month shown. */
    private LocalDate month = CalendarDate.today().date.withDayOfMonth(1);
    private CalendarDate minDate;
    private CalendarDate maxDate;
    private DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
    private OnDateLongClickListener onDateLongClickListener;
    private OnMonthChangedListener onMonthChangedListener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The top bar is only a title, with no previous or next arrows, and the grid cannot be
        // swiped. The library's calendar has both. Here the month changes only through goToNext,
        // goToPrevious, setCurrentDate and commit.
        topbar = new TextView(context);
        topbar.setGravity(Gravity.CENTER);
        addView(topbar);
        for (int row = 0; row < 7; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                line.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                if (row == 0) {
                    weekdayCells[col] = cell;
                } else {
                    dayCells[(row - 1) * 7 + col] = cell;
                }
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        layoutMonth();
    }

    public void addDecorators(DayViewDecorator... added) {
        decorators.addAll(Arrays.asList(added));
        layoutMonth();
    }

    public void removeDecorators() {
        decorators.clear();
        layoutMonth();
    }

    /** The first day of the month shown. */
    public CalendarDate getCurrentDate() {
        return new CalendarDate(month.getYear(), month.getMonthValue(), 1);
    }

    public void setCurrentDate(CalendarDate day) {
        setCurrentDate(day, true);
    }

    /** Shows the month of the day, kept within the minimum and maximum dates. */
    public void setCurrentDate(CalendarDate day, boolean animate) {
        // The animate flag is ignored and the month is replaced at once. The library's calendar
        // scrolls smoothly to the month when the flag is true.
        showMonth(day.date);
    }

    public boolean canGoForward() {
        return maxDate == null || month.isBefore(maxDate.date.withDayOfMonth(1));
    }

    public boolean canGoBack() {
        return minDate == null || month.isAfter(minDate.date.withDayOfMonth(1));
    }

    public void goToNext() {
        if (canGoForward()) {
            showMonth(month.plusMonths(1));
        }
    }

    public void goToPrevious() {
        if (canGoBack()) {
            showMonth(month.minusMonths(1));
        }
    }

    public State state() {
        return new State();
    }

    /** The weekday labels from a string array ordered Monday to Sunday. */
    public void setWeekDayLabels(int arrayRes) {
        weekdayLabel = new WeekdayArrayLabel(getResources().getTextArray(arrayRes));
        layoutMonth();
    }

    public void setDateTextAppearance(int resId) {
        for (TextView cell : dayCells) {
            TextViewCompat.setTextAppearance(cell, resId);
        }
    }

    public void setWeekDayTextAppearance(int resId) {
        for (TextView cell : weekdayCells) {
            TextViewCompat.setTextAppearance(cell, resId);
        }
    }

    public void setTopbarVisible(boolean visible) {
        topbar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnDateLongClickListener(OnDateLongClickListener listener) {
        onDateLongClickListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    private void showMonth(LocalDate day) {
        LocalDate first = day.withDayOfMonth(1);
        if (minDate != null && first.isBefore(minDate.date.withDayOfMonth(1))) {
            first = minDate.date.withDayOfMonth(1);
        }
        if (maxDate != null && first.isAfter(maxDate.date.withDayOfMonth(1))) {
            first = maxDate.date.withDayOfMonth(1);
        }
        boolean changed = !first.equals(month);
        month = first;
        layoutMonth();
        if (changed && onMonthChangedListener != null) {
            onMonthChangedListener.onMonthChanged(this, getCurrentDate());
        }
    }

    private void layoutMonth() {
        topbar.setText(MonthLabel.DEFAULT.formatMonthYear(getCurrentDate()));
        for (int col = 0; col < 7; col++) {
            weekdayCells[col].setText(weekdayLabel.formatWeekday(firstDayOfWeek.plus(col)));
        }
        int lead = (month.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7;
        LocalDate start = month.minusDays(lead);
        for (int i = 0; i < dayCells.length; i++) {
            LocalDate date = start.plusDays(i);
            final CalendarDate day = new CalendarDate(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            SpannableString text = new SpannableString(DayOfMonthFormatter.DEFAULT.formatDay(day));
            for (Object span : facade.spans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Drawable background = facade.background;
            if (background != null && background.getConstantState() != null) {
                background = background.getConstantState().newDrawable(getResources());
            }
            boolean inMonth = date.getMonthValue() == month.getMonthValue();
            boolean inRange = (minDate == null || !date.isBefore(minDate.date))
                    && (maxDate == null || !date.isAfter(maxDate.date));
            TextView cell = dayCells[i];
            cell.setText(text);
            cell.setBackground(background);
            cell.setVisibility(inMonth ? VISIBLE : INVISIBLE);
            cell.setEnabled(inMonth && inRange);
            cell.setOnLongClickListener(inMonth && inRange ? v -> {
                if (onDateLongClickListener != null) {
                    onDateLongClickListener.onDateLongClick(this, day);
                }
                return true;
            } : null);
            cell.setLongClickable(inMonth && inRange);
        }
    }

    /** The calendar's settings; edit() starts a builder from them. */
    public class State {

        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    /** Changes the settings together; commit() applies them and lays out the month again. */
    public class StateBuilder {

        private CalendarDate minimumDate = minDate;
        private CalendarDate maximumDate = maxDate;
        private DayOfWeek firstDay = firstDayOfWeek;

        public StateBuilder setMinimumDate(CalendarDate date) {
            minimumDate = date;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDate date) {
            maximumDate = date;
            return this;
        }

        /** Months is the only mode shown. */
        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            // The mode is ignored, so the grid always shows a whole month. In the library, WEEKS
            // mode shows and pages one week at a time.
            return this;
        }

        public StateBuilder setFirstDayOfWeek(DayOfWeek day) {
            firstDay = day;
            return this;
        }

        /** Applies the settings, moving the month shown into the new range if it left it. */
        public void commit() {
            minDate = minimumDate;
            maxDate = maximumDate;
            firstDayOfWeek = firstDay;
            showMonth(month);
        }
    }
}
