/*
 * Marks one CalendarDate with a row of coloured dots. shouldDecorate matches only a day equal to
 * the stored date, and decorate then adds a MultiDotBackgroundSpan built from the colour list.
 */
package com.ralrazo.shannirmala.calendar;

import app.CalendarDate;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.List;

public class MultiEventDecorator implements DayViewDecorator {
    private final CalendarDate date;
    private final List<Integer> colors;

    public MultiEventDecorator(CalendarDate date, List<Integer> colors) {
        this.date = date;
        this.colors = colors;
    }

    @Override
    public boolean shouldDecorate(CalendarDate day) {
        // This decorator should apply to the day being passed
        return day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // A null or empty colour list adds no span, so the day stays undecorated.
        if (colors == null || colors.isEmpty()) {
            return;
        }

        // Apply the custom MultiDotBackgroundSpan with the list of colors
        MultiDotBackgroundSpan multiDotSpan = new MultiDotBackgroundSpan(12, 2, colors);
        view.addSpan(multiDotSpan);
    }
}
