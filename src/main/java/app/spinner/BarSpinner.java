/*
 * Bounces count dots up and down in a row centred on center, each driven by its own looping
 * ValueAnimator that starts a little after the previous one. init places every dot at center,
 * start moves each dot's y each frame and notifies listener, and draw shifts each dot sideways by
 * its slot in offsets.
 */
package app.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import app.spinner.shape.DotShape;

public class BarSpinner extends Spinner {

    public DotShape[] bars;
    public int count = 5;
    public int[] offsets = {-2, -1, 0, 1, 2};
    public float offset;

    @Override
    public void init() {

        bars = new DotShape[count];
        // offset is 9% of width and also serves as the dot radius; a width of 200 gives 18.
        offset = width / 10f - width / 100f;
        for (int i = 0; i < count; i++) {
            bars[i] = new DotShape();
            bars[i].setColor(color);
            bars[i].setRadius(offset);
            bars[i].setPosition(center.x, center.y);
        }
    }

    @Override
    public void start() {

        for (int i = 0; i < count; i++) {

            // bounce from the center to a quarter, three quarters and back
            ValueAnimator animator = ValueAnimator.ofFloat(center.y, height / 4f, height * 3 / 4f, center.y);
            animator.setDuration(1000);
            // ValueAnimator applies the start delay only once, so the 120 ms steps remain a fixed
            // phase gap between neighbours across repeats.
            animator.setStartDelay(i * 120);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            final int index = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    bars[index].setPosition(center.x, (float) animation.getAnimatedValue());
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
            // Adjacent slots sit 2 * offset apart, one dot diameter, so neighbouring dots touch.
            // offsets needs at least count entries.
            canvas.translate(offset * 2 * offsets[i], 0);
            bars[i].draw(canvas);
            canvas.restore();
        }
    }
}
