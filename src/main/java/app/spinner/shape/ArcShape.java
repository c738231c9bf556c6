package app.spinner.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The part of the oval inside bounds from startAngle to endAngle, in degrees clockwise from three
 * o'clock.
 */
public class ArcShape {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Held, not copied, so later changes to this RectF move the arc; it must be set before draw.
     */
    public RectF bounds;
    public float startAngle;
    public float endAngle;

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setEndAngle(float endAngle) {
        this.endAngle = endAngle;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    public void draw(Canvas canvas) {
        // drawArc takes a sweep, not an end angle, so 0 to 270 sweeps 270 degrees; false leaves
        // out the lines to the center.
        canvas.drawArc(bounds, startAngle, endAngle - startAngle, false, paint);
    }
}
