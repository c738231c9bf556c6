/*
 * Shows a camera preview in a SurfaceView and toasts each new QR code value that the Vision
 * barcode detector reports. onCreate sets the layout and calls initViews, which builds the
 * detector and its processor, builds the CameraSource over them and only then registers for
 * surface callbacks. The camera starts in surfaceCreated if camera permission is already held;
 * otherwise it starts after the permission request with code 1 is granted. It stops when the
 * surface goes and is released in onDestroy. lastValue is shared across detection callbacks so
 * that a code held in view is toasted once.
 */
package com.qr.reader.maker.app.generator.test_activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.qr.reader.maker.app.generator.R

class QRVisionActivity : AppCompatActivity(), SurfaceHolder.Callback {

    /**
     * Set in initViews, which onCreate runs before any surface callback or onDestroy can touch it.
     */
    private lateinit var cameraSource: CameraSource

    // Detections arrive for every frame; a value is shown once, until another one is seen.
    private var lastValue: String? = null

    private fun initViews() {
        val detector = BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build()
        detector.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() {}

            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                val barcodes = detections.detectedItems
                // Only the first detected barcode counts, so with two codes in view valueAt(0)
                // decides. For example, frames showing A, A, B, A give three toasts: A, B, A.
                if (barcodes.size() > 0 && barcodes.valueAt(0).displayValue != lastValue) {
                    lastValue = barcodes.valueAt(0).displayValue
                    // Detections may come off the UI thread, so the toast is posted to it.
                    runOnUiThread { Toast.makeText(this@QRVisionActivity, "Scanned: ${barcodes.valueAt(0).displayValue}", Toast.LENGTH_LONG).show() }
                }
            }
        })
        cameraSource = CameraSource.Builder(this, detector).build()
        // Registered after cameraSource is built, so surfaceCreated always finds it initialised.
        findViewById<SurfaceView>(R.id.surfaceView).holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraSource.start(holder)
        } else {
            // Request code 1 is the code that onRequestPermissionsResult checks before it starts
            // the camera.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // stop only halts the preview; the source itself is released later in onDestroy.
        cameraSource.stop()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is read, because the request asks for CAMERA alone; an empty array
        // means the request was cancelled, so nothing starts.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraSource.start(findViewById<SurfaceView>(R.id.surfaceView).holder)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_vision)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraSource.release()
    }

}
