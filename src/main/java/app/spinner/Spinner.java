package app.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * A loading animation drawn on a canvas. setSize and color come before init, init before start;
 * listener hears of every animation step so the view showing the spinner can redraw.
 */
public abstract class Spinner {

    public int width;
    public int height;
    public PointF center = new PointF();
    public int color;
    public Listener listener;
    /**
     * In degrees from 0 to 360, moved only by turn; a spinner that never calls turn leaves it at
     * 0.
     */
    public float angle;

    public interface Listener {
        void onUpdate();
    }

    // The center is the middle of the given size.
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // The center is set only here; a size change after init leaves the shapes built for the
        // old size until init runs again.
        center.set(width / 2f, height / 2f);
    }

    // Turns angle from 0 to 360 degrees once per duration, over and over.
    protected void turn(long duration) {
        // Each call starts a new animator, so calling start twice has two animators writing angle.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                // With no listener the angle still moves, but nothing asks for a redraw.
                if (listener != null) {
                    listener.onUpdate();
                }
            }
        });
        animator.start();
    }

    public abstract void init();

    public abstract void start();

    public abstract void draw(Canvas canvas);
}
