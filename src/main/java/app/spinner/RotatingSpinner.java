package app.spinner;

import android.graphics.Canvas;

import app.spinner.shape.DotShape;

/**
 * Two dots on opposite sides of the center, circling it once a second.
 */
public class RotatingSpinner extends Spinner {

    public DotShape[] dots;
    /**
     * A count above 2 still puts every dot on one of the same two spots, as the offset is -1 for
     * the first dot and +1 for all others.
     */
    public int count = 2;

    @Override
    public void init() {

        // A 200 px short side puts the 20 px dots 66.7 px above and below the center.
        float length = Math.min(width, height);
        dots = new DotShape[count];
        for (int i = 0; i < count; i++) {
            dots[i] = new DotShape();
            dots[i].setColor(color);
            dots[i].setRadius(length / 10);
            // Positions stay fixed; the circling comes from the canvas rotation in draw.
            dots[i].setPosition(center.x, center.y + (i == 0 ? -1 : 1) * length / 3);
        }
    }

    @Override
    public void start() {
        turn(1000);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(angle, center.x, center.y);
        for (int i = 0; i < count; i++) {
            dots[i].draw(canvas);
        }
        canvas.restore();
    }
}
