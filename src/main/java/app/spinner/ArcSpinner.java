/*
 * Draws count concentric 90-degree stroked arcs around the inherited center and spins each one
 * forever with its own ValueAnimator. init sizes the arcs, start records each frame's rotation in
 * angles and notifies listener, and draw rotates the canvas by that angle. init must run before
 * start or draw, because both index the arrays it allocates.
 */
package app.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.spinner.shape.ArcShape;

public class ArcSpinner extends Spinner {

    public ArcShape[] arcs;
    public float[] angles;
    public int count = 3;

    @Override
    public void init() {

        float length = Math.min(width, height) / 2f;
        arcs = new ArcShape[count];
        angles = new float[count];
        for (int i = 0; i < count; i++) {
            // Radii step by length / 4. With width 200 and height 120, length is 60, so the radii
            // are 15, 30 and 45 and the stroke is 6.
            float radius = length / 4 + i * length / 4;
            arcs[i] = new ArcShape();
            arcs[i].setColor(color);
            arcs[i].setBounds(new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius));
            arcs[i].setStartAngle(i * 45);
            arcs[i].setEndAngle(i * 45 + 90);
            arcs[i].setStyle(Paint.Style.STROKE);
            arcs[i].setStrokeWidth(length / 10);
        }
    }

    @Override
    public void start() {

        for (int i = count - 1; i >= 0; i--) {

            // even arcs turn one way, odd arcs the other
            ValueAnimator animator = ValueAnimator.ofFloat(arcs[i].getStartAngle(), arcs[i].getStartAngle() + (i % 2 == 0 ? -1 : 1) * 360);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // Outer arcs turn more slowly: one turn takes 500, 1000 and 1500 ms for arcs 0, 1 and
            // 2.
            animator.setDuration((i + 1) * 500);
            final int index = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value already includes the arc's start angle, so the rotation
                    // in draw adds to it; arc 1 rotates from 45 to 405.
                    angles[index] = (Float) animation.getAnimatedValue();
                    if (listener != null) {
                        listener.onUpdate();
                    }
                }
            });
            animator.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            canvas.save();
            canvas.rotate(angles[i], center.x, center.y);
            arcs[i].draw(canvas);
            canvas.restore();
        }
    }
}
