/*
 * Orbits ten dots around center, five starting at the top and five at the bottom, each making a
 * full turn every 1.7 seconds. The dots keep the fixed positions set in init. start records each
 * dot's angle in angles and notifies listener, and draw rotates the canvas by that angle before
 * drawing the dot.
 */
package app.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import app.spinner.shape.DotShape;

public class DotCircleSpinner extends Spinner {

    public DotShape[] shapes;
    public int count = 10;
    /**
     * Sized once, when the object is built, from count's initial value of 10.
     */
    public float[] angles = new float[count];

    @Override
    public void init() {

        float length = Math.min(width, height);
        float initOffset = length / 10;
        shapes = new DotShape[count];
        // first half of the dots sits at the top, second half at the bottom
        for (int i = 0; i < count / 2; i++) {
            shapes[i] = new DotShape();
            shapes[i].setPosition(center.x, initOffset);
            shapes[i].setColor(color);
            // Radii shrink by a sixth of initOffset per dot. With a length of 200, initOffset is
            // 20, and dots 0 to 4 get radii of 20, 16.7, 13.3, 10 and 6.7.
            shapes[i].setRadius(initOffset - initOffset * i / 6f);
        }
        for (int i = count / 2; i < count; i++) {
            shapes[i] = new DotShape();
            shapes[i].setPosition(center.x, length - initOffset);
            shapes[i].setColor(color);
            // The literal 5 equals count / 2 only while count is 10; it gives the bottom dots the
            // same sizes as the top ones.
            shapes[i].setRadius(initOffset - initOffset * (i - 5) / 6f);
        }
    }

    @Override
    public void start() {

        for (int i = 0; i < count; i++) {

            ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(1700);
            // Dot i and dot i + 5 share a delay of 0 to 400 ms, so each bottom dot stays opposite
            // its top partner throughout the turn.
            animator.setStartDelay((i < 5 ? i : i - 5) * 100);
            final int index = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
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
            shapes[i].draw(canvas);
            canvas.restore();
        }
    }
}
