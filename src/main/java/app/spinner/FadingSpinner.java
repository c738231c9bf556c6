package app.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import app.spinner.shape.DotShape;

/**
 * A ring of dots that fade out one after another, going clockwise.
 */
public class FadingSpinner extends Spinner {

    public DotShape[] dots;
    /**
     * count is read by init, start and draw; change it only before init, or the loops run past the
     * array.
     */
    public int count = 8;

    @Override
    public void init() {

        // A 200 px short side gives a ring of 66.7 px radius with 11.1 px dots.
        float radius = Math.min(width, height) / 3f;
        dots = new DotShape[count];
        for (int i = 0; i < count; i++) {
            // Angles start at three o'clock and go clockwise, as the y axis points down; 8 dots
            // sit 45 degrees apart.
            double angle = 2 * Math.PI * i / count;
            dots[i] = new DotShape();
            dots[i].setColor(color);
            dots[i].setRadius(radius / 6);
            dots[i].setPosition(center.x + radius * (float) Math.cos(angle), center.y + radius * (float) Math.sin(angle));
        }
    }

    @Override
    public void start() {

        for (int i = 0; i < count; i++) {

            // Alpha runs from opaque 255 down to 0, then jumps back to opaque on each repeat.
            ValueAnimator animator = ValueAnimator.ofInt(255, 0);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // Dots start 100 ms apart and each fade lasts 800 ms, so the faded spot goes round the
            // ring once per fade.
            animator.setDuration(count * 100);
            // The delay applies to the first run only; since every dot has the same duration,
            // later repeats keep the offset.
            animator.setStartDelay(i * 100);
            final int index = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dots[index].setAlpha((Integer) animation.getAnimatedValue());
                    if (listener != null) {
                        // Every dot's animator calls the listener, so there is one redraw request
                        // per dot per step.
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
            dots[i].draw(canvas);
        }
    }
}
