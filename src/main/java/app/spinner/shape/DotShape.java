package app.spinner.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A filled circle.
 */
public class DotShape {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float x;
    public float y;
    /**
     * Starts at 0, so a dot is drawn with no size until setRadius is called.
     */
    public float radius;

    public void setColor(int color) {
        paint.setColor(color);
    }

    // Takes effect after setColor, which replaces the alpha with the colour's own.
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(x, y, radius, paint);
    }
}
