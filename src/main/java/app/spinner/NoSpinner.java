package app.spinner;

import android.graphics.Canvas;

/**
 * Shows nothing and never asks for a redraw.
 */
public class NoSpinner extends Spinner {

    /**
     * All three are empty, so the listener is never called and init needs no size.
     */
    @Override
    public void init() {
    }

    @Override
    public void start() {
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
