package app.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;

import app.spinner.shape.DotShape;

/**
 * Three dots in a row that grow and shrink one after another.
 */
public class ScaleSpinner extends Spinner {

    public DotShape[] dots;
    public int count = 3;
    public float maxRadius;

    @Override
    public void init() {

        // A 200 px width gives dots up to 20 px in radius, 60 px apart.
        maxRadius = width / 10f;
        dots = new DotShape[count];
        for (int i = 0; i < count; i++) {
            // No radius is set here; each dot stays at 0 until its animator's first step.
            dots[i] = new DotShape();
            dots[i].setColor(color);
            // count / 2 is integer division: with 3 dots the offsets are -1, 0 and 1 times 3
            // maxRadius, and an even count leaves the row off center.
            dots[i].setPosition(center.x + (i - count / 2) * maxRadius * 3, center.y);
        }
    }

    @Override
    public void start() {

        for (int i = 0; i < count; i++) {

            // The radius goes from 0 up to maxRadius and back within one 900 ms run, so each dot
            // vanishes at both ends.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, maxRadius, 0f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(900);
            // Each dot starts 150 ms after the one before it, so the swell travels left to right.
            animator.setStartDelay(i * 150);
            final int index = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dots[index].setRadius((Float) animation.getAnimatedValue());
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
            dots[i].draw(canvas);
        }
    }
}
