/*
 * A small stand-in for MaterialCalendarView 2.x, which is not served (only 1.4.x is, with another
 * API). Written from this project's callers; the day type is the project's own app.CalendarDate.
 */
package com.prolificinteractive.materialcalendarview;

import app.CalendarDate;

/** Told when the calendar shows another month; the date is the first day of that month. */
public interface OnMonthChangedListener {

    void onMonthChanged(MaterialCalendarView widget, CalendarDate date);
}
