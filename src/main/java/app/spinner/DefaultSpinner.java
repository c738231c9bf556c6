package app.spinner;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.spinner.shape.ArcShape;

/**
 * A ring open by a quarter, turning once a second.
 */
public class DefaultSpinner extends Spinner {

    public ArcShape arc;

    @Override
    public void init() {

        // A 200 px short side gives a 66.7 px radius and a 13.3 px stroke.
        float radius = Math.min(width, height) / 3f;
        arc = new ArcShape();
        arc.setColor(color);
        // The bounds are a square around the center, so the arc is a circle even on a size that is
        // not square.
        arc.setBounds(new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius));
        arc.setStartAngle(0);
        // The quarter gap stays at these angles; the turning comes from rotating the canvas in
        // draw.
        arc.setEndAngle(270);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(radius / 5);
    }

    @Override
    public void start() {
        turn(1000);
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the rotation off anything drawn later on this canvas.
        canvas.save();
        canvas.rotate(angle, center.x, center.y);
        arc.draw(canvas);
        canvas.restore();
    }
}
