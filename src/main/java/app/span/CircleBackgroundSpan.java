/*
 * Draws a filled circle of the given radius, centred under a line of text, using this span's own
 * color on the caller's paint for the call.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * An implementation of a {@link LineBackgroundSpan} intended to add a circle underneath some text
 */
public class CircleBackgroundSpan implements LineBackgroundSpan {

  public final float radius;
  public final int color;

  public CircleBackgroundSpan(float radius, int color) {
    this.radius = radius;
    this.color = color;
  }

  @Override
  public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline,
      int bottom, CharSequence text, int start, int end, int lineNumber) {

    final int paintColor = p.getColor();
    // A color of 0 means no color of its own, so the circle uses whatever color the paint already
    // has.
    if (color != 0) {
      p.setColor(color);
    }

    c.drawCircle((left + right) / 2, bottom + radius, radius, p);

    // Restores the saved color so later text drawn with the same Paint is not tinted.
    p.setColor(paintColor);
  }
}
