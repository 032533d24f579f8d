/*
 * Draws a filled yellow circle with a 10-pixel radius at each point in its array, on top of the
 * view's own drawing. setPoints replaces the array and calls invalidate so the next draw pass
 * shows it. A null array draws nothing.
 */
package com.ralrazo.shannirmala.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class PointsOverlayView extends View {

    private Paint paint;
    PointF[] points;

    public PointsOverlayView(Context context) {
        super(context);
        init();
    }

    public PointsOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PointsOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (points != null) {
            for (PointF point : points) {
                canvas.drawCircle(point.x, point.y, 10.0f, paint);
            }
        }
    }

    public void setPoints(PointF[] points) {
        // Only the array reference is stored, so writing to the points field directly, without
        // this method, skips the invalidate and the redraw.
        this.points = points;
        invalidate();
    }
}
