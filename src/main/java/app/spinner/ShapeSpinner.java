package app.spinner;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.spinner.exception.SpinnerException;

/**
 * The outline of a regular polygon with count corners, turning once every two seconds.
 */
public class ShapeSpinner extends Spinner {

    public int count;
    public Path path;
    public Paint paint;

    // A polygon needs at least three corners.
    public ShapeSpinner(int count) throws SpinnerException {
        // Checked here so that init can always draw a closed outline.
        if (count < 3) {
            throw new SpinnerException("A shape needs at least 3 corners, not " + count);
        }
        this.count = count;
    }

    @Override
    public void init() {

        float radius = Math.min(width, height) / 3f;
        path = new Path();
        for (int i = 0; i < count; i++) {
            // The corners are evenly spaced around the center, the first straight above it.
            double corner = 2 * Math.PI * i / count - Math.PI / 2;
            float x = center.x + radius * (float) Math.cos(corner);
            float y = center.y + radius * (float) Math.sin(corner);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        // close adds the side from the last corner back to the first.
        path.close();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // A 200 px short side gives a 66.7 px radius and a 6.7 px stroke.
        paint.setStrokeWidth(radius / 10);
    }

    @Override
    public void start() {
        // A polygon looks the same after each 360/count degrees, so a square seems to repeat every
        // half second.
        turn(2000);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(angle, center.x, center.y);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
