package com.ralrazo.shannirmala.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import java.util.List;

/**
 * Draws one row of colored dots, centered under a line of text, one dot per color.
 */
public class MultiDotBackgroundSpan implements LineBackgroundSpan {
    private final int dotSize;
    private final int dotMargin;
    private final List<Integer> dotColors;

    public MultiDotBackgroundSpan(int dotSize, int dotMargin, List<Integer> dotColors) {
        this.dotSize = dotSize;
        this.dotMargin = dotMargin;
        this.dotColors = dotColors;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline,
                               int bottom, CharSequence text, int start, int end, int lineNum) {
        // Each dot takes its diameter plus the margin; with size 12, margin 2 and three colors
        // that is 3 * 26 = 78 px.
        int totalDotsWidth = dotColors.size() * (dotSize * 2 + dotMargin); // Total space for dots including margins
        float centerX = (left + right) / 2.0f; // Center of the line
        float startX = centerX - totalDotsWidth / 2.0f; // Starting X position for the first dot

        // Moves from the left edge to the first dot's center, one radius in.
        float originalDotsX = startX + dotSize; // Start position of the dots
        // Puts the dot centers one radius plus 10 px below the baseline.
        float dotsY = baseline + dotSize + 10; // Position dots below the text baseline

        for (int color : dotColors) {
            int originalColor = paint.getColor(); // Store the original color
            paint.setColor(color); // Set the paint to the desired dot color
            canvas.drawCircle(originalDotsX, dotsY, dotSize, paint); // Draw the dot
            // The paint is shared with the text, so its color is put back after each dot.
            paint.setColor(originalColor); // Reset the paint to the original color
            originalDotsX += (dotSize * 2 + dotMargin); // Move right for the next dot including margin
        }
    }
}
