/*
 * A small stand-in for MaterialCalendarView 2.x, which is not served (only 1.4.x is, with another
 * API). Written from this project's callers; the day type is the project's own app.CalendarDate.
 */
package com.prolificinteractive.materialcalendarview;

import app.CalendarDate;

/** Decorates the day cells it chooses, through a {@link DayViewFacade}. */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDate day);

    void decorate(DayViewFacade view);
}
