package com.ralrazo.shannirmala.calendar;

import java.util.LinkedList;
import java.util.List;

/**
 * Marks one date with a row of dots, one per color in the list.
 */
public class MultiEventDecorator implements W2.i_2 {
    private final W2.b_2 date;
    private final List<Integer> colors;

    public MultiEventDecorator(W2.b_2 date, List<Integer> colors) {
        this.date = date;
        this.colors = colors;
    }

    @Override
    public boolean shouldDecorate(W2.b_2 day) {
        // This decorator should apply to the day being passed
        return day.equals(date);
    }

    @Override
    public void decorate(W2.k_2 view) {
        // Nothing is drawn for a null or empty color list.
        if (colors == null || colors.isEmpty()) {
            return;
        }

        // Apply the custom MultiDotBackgroundSpan with the list of colors
        MultiDotBackgroundSpan multiDotSpan = new MultiDotBackgroundSpan(12, 2, colors);
        LinkedList spans = view.c;
        if (spans != null) {
            spans.add(new W2.j_2(multiDotSpan));
            view.a = true;
        }
    }
}
