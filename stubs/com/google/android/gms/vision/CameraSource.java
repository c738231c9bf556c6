// Stand-in for Google Play services vision's CameraSource: feeds android.hardware.Camera preview frames to a detector.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;

public class CameraSource {

    private final Detector<?> detector;
    private Camera camera;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /**
     * Opens the back camera and shows its preview on the holder. Each preview frame goes to the
     * detector on the thread that called start, so a processor posts to the UI thread itself.
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        // A second start opens the camera again here; the library returns at once while running.
        camera = Camera.open();
        camera.setPreviewDisplay(holder);
        final Camera.Size size = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback((data, cam) -> detector.receiveFrame(new Frame.Builder()
                .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21).build()));
        camera.startPreview();
        return this;
    }

    public void stop() {
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /** Stops the camera and releases the detector, which releases its processor. */
    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
