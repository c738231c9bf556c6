package app.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import app.spinner.shape.DotShape;

/**
 * A dot in the center that grows to half the short side while fading out, once a second.
 */
public class PulseSpinner extends Spinner {

    public DotShape dot;
    public float maxRadius;

    @Override
    public void init() {

        // A 200 px short side lets the dot grow to a 100 px radius.
        maxRadius = Math.min(width, height) / 2f;
        dot = new DotShape();
        dot.setColor(color);
        // No radius is set here; it stays 0 until the first animation step.
        dot.setPosition(center.x, center.y);
    }

    @Override
    public void start() {

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                dot.setRadius(maxRadius * fraction);
                // Alpha falls as the radius grows: at fraction 0.5, a 200 px short side gives a 50
                // px dot at alpha 127.
                dot.setAlpha((int) (255 * (1 - fraction)));
                if (listener != null) {
                    listener.onUpdate();
                }
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        dot.draw(canvas);
    }
}
