/*
 * A small stand-in for MaterialCalendarView 2.x, which is not served (only 1.4.x is, with another
 * API). Written from this project's callers; the day type is the project's own app.CalendarDate.
 */
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** What the decorators set on one day cell: spans over its text and its background. */
public class DayViewFacade {

    final List<Object> spans = new ArrayList<>();
    Drawable background;

    public void addSpan(Object span) {
        spans.add(span);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }
}
