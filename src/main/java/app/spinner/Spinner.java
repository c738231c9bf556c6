package app.spinner;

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

    public interface Listener {
        void onUpdate();
    }

    // The center is the middle of the given size.
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        center.set(width / 2f, height / 2f);
    }

    public abstract void init();

    public abstract void start();

    public abstract void draw(Canvas canvas);
}
