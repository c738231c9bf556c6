// Stand-in for budiyev code-scanner's CodeScanner: runs android.hardware.Camera and decodes its preview frames with zxing core.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Decodes each whole preview frame on its own short-lived thread, one frame at a time, where the
 * library decodes only the area under its view's frame rectangle.
 */
public final class CodeScanner implements Camera.PreviewCallback, SurfaceHolder.Callback {
    public static final int CAMERA_BACK = -1;
    public static final int CAMERA_FRONT = -2;
    public static final List<BarcodeFormat> ALL_FORMATS = Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    private final Context context;
    private SurfaceHolder surface;
    private int camera = CAMERA_BACK;
    private List<BarcodeFormat> formats = ALL_FORMATS;
    private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    private ScanMode scanMode = ScanMode.SINGLE;
    private boolean autoFocusEnabled = true;
    private boolean flashEnabled;
    private int zoom;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private Camera device;
    private volatile boolean scanning;
    private volatile boolean decoding;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        view.preview.getHolder().addCallback(this);
    }

    public int getCamera() { return camera; }

    /** Switches to the other camera at once when the preview is running. */
    public void setCamera(int camera) {
        this.camera = camera;
        if (device != null) {
            releaseResources();
            startPreview();
        }
    }

    public List<BarcodeFormat> getFormats() { return formats; }

    public void setFormats(List<BarcodeFormat> formats) { this.formats = formats; }

    public AutoFocusMode getAutoFocusMode() { return autoFocusMode; }

    /**
     * The mode is stored but never read, so focus is always continuous when the camera supports
     * it; in the library, SAFE instead triggers focusing on a timer.
     */
    public void setAutoFocusMode(AutoFocusMode autoFocusMode) { this.autoFocusMode = autoFocusMode; }

    public ScanMode getScanMode() { return scanMode; }

    public void setScanMode(ScanMode scanMode) { this.scanMode = scanMode; }

    public boolean isAutoFocusEnabled() { return autoFocusEnabled; }

    public void setAutoFocusEnabled(boolean autoFocusEnabled) { this.autoFocusEnabled = autoFocusEnabled; }

    public boolean isFlashEnabled() { return flashEnabled; }

    public void setFlashEnabled(boolean flashEnabled) {
        this.flashEnabled = flashEnabled;
        if (device != null) configure();
    }

    public int getZoom() { return zoom; }

    /**
     * There is no check for a negative value here, unlike the library, which throws
     * IllegalArgumentException; configure only clamps the value to the camera's maximum.
     */
    public void setZoom(int zoom) {
        this.zoom = zoom;
        if (device != null) configure();
    }

    public DecodeCallback getDecodeCallback() { return decodeCallback; }

    public void setDecodeCallback(DecodeCallback decodeCallback) { this.decodeCallback = decodeCallback; }

    public ErrorCallback getErrorCallback() { return errorCallback; }

    public void setErrorCallback(ErrorCallback errorCallback) { this.errorCallback = errorCallback; }

    /** Opens the camera if it is closed and (re)starts decoding; failures go to the error callback. */
    public void startPreview() {
        try {
            if (device == null) open();
            scanning = scanMode != ScanMode.PREVIEW;
        } catch (Exception e) {
            releaseResources();
            fail(e);
        }
    }

    public void releaseResources() {
        scanning = false;
        if (device != null) {
            device.setPreviewCallback(null);
            device.stopPreview();
            device.release();
            device = null;
        }
    }

    private void open() throws IOException {
        // Any value other than CAMERA_FRONT opens the first back camera, whereas the library also
        // accepts a camera id of zero or more and opens that camera.
        int facing = camera == CAMERA_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != facing) continue;
            device = Camera.open(id);
            // Turns the sensor image upright for the screen's current rotation.
            int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
            device.setDisplayOrientation(facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (720 - info.orientation - rotation) % 360 : (info.orientation - rotation + 360) % 360);
            configure();
            if (surface != null) device.setPreviewDisplay(surface);
            device.setPreviewCallback(this);
            device.startPreview();
            return;
        }
        throw new RuntimeException("No camera found");
    }

    private void configure() {
        Camera.Parameters parameters = device.getParameters();
        String flash = flashEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (supports(parameters.getSupportedFlashModes(), flash)) parameters.setFlashMode(flash);
        if (autoFocusEnabled && supports(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        if (parameters.isZoomSupported()) parameters.setZoom(Math.min(zoom, parameters.getMaxZoom()));
        device.setParameters(parameters);
    }

    private static boolean supports(List<String> modes, String mode) {
        return modes != null && modes.contains(mode);
    }

    /** Hands a frame to a decoding thread unless one is still busy; frames arriving meanwhile are dropped. */
    @Override
    public void onPreviewFrame(byte[] data, Camera source) {
        if (!scanning || decoding) return;
        decoding = true;
        Camera.Size size = source.getParameters().getPreviewSize();
        new Thread(() -> decode(data, size.width, size.height)).start();
    }

    private void decode(byte[] data, int width, int height) {
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))),
                    Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, formats));
            if (scanning) {
                if (scanMode == ScanMode.SINGLE) scanning = false;
                if (decodeCallback != null) decodeCallback.onDecoded(result);
            }
        } catch (NotFoundException e) {
            // No code in this frame: the next one is tried.
        } catch (Exception e) {
            fail(e);
        } finally {
            decoding = false;
        }
    }

    private void fail(Exception e) {
        if (errorCallback != null) errorCallback.onError(e);
    }

    /** The surface usually appears after startPreview; the open camera is given it then. */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surface = surfaceHolder;
        if (device == null) return;
        try {
            device.setPreviewDisplay(surfaceHolder);
            device.startPreview();
        } catch (IOException e) {
            fail(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surface = null;
    }
}
