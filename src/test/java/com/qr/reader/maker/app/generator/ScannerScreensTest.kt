/*
 * Launches the scanner test screens under Robolectric and checks that each one reports a decoded
 * code as a toast. Camera screens get a synthetic preview frame, injected into the Camera object
 * that the scanner libraries keep in private fields; field() reaches those fields by reflection.
 * Gallery pickers get a result intent that points at PNG files written into the cache directory.
 * The landing test checks which screen each card starts, and how the ZXing screen answers an OK
 * result and a cancelled one.
 */
package com.qr.reader.maker.app.generator

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.net.Uri
import android.view.SurfaceView
import android.view.View
import com.budiyev.android.codescanner.CodeScanner
import com.google.android.gms.vision.CameraSource
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import com.qr.reader.maker.app.generator.test_activities.*
import net.glxn.qrgen.android.QRCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import java.io.File

/** The test landing and its scanner screens: ZXing embedded, code-scanner, vision, the two gallery pickers. */
class ScannerScreensTest : AppTestBase() {
    /**
     * getDeclaredField searches only the runtime class itself. A renamed field, or one moved to a
     * superclass, therefore fails with NoSuchFieldException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String): T = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    @Test
    fun landingCardsStartScreensAndZxingReportsScans() {
        // Grants permissions before any screen is set up, so permission checks made during setup
        // see them as granted.
        grantAll()
        val landing = Robolectric.buildActivity(QrLandingActivity::class.java).setup().get()
        val cards = mapOf(R.id.cvCodeScanner to QrCodeScannerActivity::class, R.id.cvZXing to QrZcingActivity::class,
            R.id.cvVision to QRVisionActivity::class, R.id.cvGalleryZXing to QRGalleryPickerZXingActivity::class,
            R.id.cvGalleryVision to QRGalleryPickerVisionActivity::class, R.id.cvQrGenerator to QrGeneratorCategoriesActivity::class)
        // Each click is followed by one pop of the started-intent queue, so every card is matched
        // only against the intent it started.
        for ((card, screen) in cards) {
            landing.findViewById<View>(card).performClick()
            assertEquals(screen.java.name, shadowOf(landing).nextStartedActivity.component!!.className)
        }

        val zxing = Robolectric.buildActivity(QrZcingActivity::class.java).setup().get()
        // The ZXing screen starts CaptureActivity for a result during setup. That request's intent
        // is reused to deliver both answers.
        val scan = shadowOf(zxing).nextStartedActivityForResult.intent
        assertEquals(CaptureActivity::class.java.name, scan.component!!.className)
        shadowOf(zxing).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "zxing"))
        assertEquals("Scanned: zxing", toast())
        shadowOf(zxing).receiveResult(scan, Activity.RESULT_CANCELED, null)
        assertEquals("Cancelled", toast())
    }

    @Test
    fun cameraScannersToastTheQrOfAPreviewFrame() {
        grantAll()
        // Registers a back-facing camera 0 so that the code-scanner library finds a camera to open
        // under Robolectric.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val scanner = Robolectric.buildActivity(QrCodeScannerActivity::class.java).setup().get()
        // Two reflective steps: the activity's codeScanner field, then that scanner's device
        // field, which holds the opened Camera.
        val camera = scanner.field<CodeScanner>("codeScanner").field<Camera>("device")
        shadowOf(camera).invokePreviewCallback(frame(camera, "code scanner"))
        // Decoded on a worker thread, then posted to the main thread.
        for (i in 1..100) if (toast() == null) Thread.sleep(50).also { idle() }
        // The loop above polls up to 100 times at 50 ms each, about five seconds in all, and idles
        // after every sleep. If no toast has arrived by then, the check fails here.
        assertEquals("Scanned: code scanner", toast())

        val vision = Robolectric.buildActivity(QRVisionActivity::class.java).setup().get()
        val surface = vision.findViewById<SurfaceView>(R.id.surfaceView)
        // Robolectric never creates a real surface, so surfaceCreated is called by hand on every
        // callback registered with the fake holder, before the camera field is read.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        val visionCamera = vision.field<CameraSource>("cameraSource").field<Camera>("camera")
        shadowOf(visionCamera).invokePreviewCallback(frame(visionCamera, "vision"))
        // A single idle() is enough here, unlike the polling used for the code scanner.
        idle()
        assertEquals("Scanned: vision", toast())
    }

    /**
     * The FrameworkImagesMedia shadow is installed for this test only.
     */
    @Test
    @Config(shadows = [FrameworkImagesMedia::class])
    fun galleryPickersToastTheQrOfThePickedImage() {
        // Writes the bitmap as a full-quality PNG into the cache directory and returns its file
        // Uri.
        fun png(name: String, bitmap: Bitmap) = Uri.fromFile(File(app.cacheDir, name).apply {
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        })
        val qr = png("qr.png", QRCode.from("picked").withSize(300, 300).bitmap())
        // An all-white image holds no code, so it must produce the No QR Found. toast.
        val blank = png("blank.png", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        for (picker in listOf(QRGalleryPickerZXingActivity::class.java, QRGalleryPickerVisionActivity::class.java)) {
            val activity = Robolectric.buildActivity(picker).setup().get()
            val pick = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
            // Both results are sent against the same request intent: the first carries the QR
            // file, the second the blank one.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(qr))
            assertEquals("Scanned: picked", toast())
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(blank))
            assertEquals("No QR Found.", toast())
        }
    }
}
