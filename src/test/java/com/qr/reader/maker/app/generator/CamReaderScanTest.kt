/*
 * Drives QRCamReaderActivity under Robolectric. It feeds a fake camera frame that carries a QR
 * code, uses the flash, camera-switch and zoom controls, and sends a picked gallery image through
 * the cropper. It also checks the prefix rules that give each scan its category. Results are read
 * from the Room scanned table and from the next screen the activity starts. A last test
 * round-trips BarcodeItem through a Parcel.
 */
package com.qr.reader.maker.app.generator

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.net.Uri
import android.os.Parcel
import android.view.View
import android.widget.SeekBar
import app.model.BarcodeItem
import com.budiyev.android.codescanner.CodeScanner
import com.qr.reader.maker.app.generator.activities.QRCamReaderActivity
import com.qr.reader.maker.app.generator.activities.QRReaderResultsActivity
import com.qr.reader.maker.app.generator.database.QRRoomDatabase
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import net.glxn.qrgen.android.QRCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/** Scanning with the camera and from a picked image, and how a scan is filed. */
class CamReaderScanTest : AppTestBase() {
    /**
     * A getter, so the DAO is fetched again on each use; AppTestBase closes the database and
     * clears its instance after every test.
     */
    private val dao get() = QRRoomDatabase.getInstance(app).scannedDao

    /**
     * Grants permissions and registers a back camera (id 0) and a front camera (id 1) before the
     * activity starts, so the scanner can open either. It returns the activity together with its
     * private CodeScanner.
     */
    private fun openScanner(): Pair<QRCamReaderActivity, CodeScanner> {
        grantAll()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val activity = Robolectric.buildActivity(QRCamReaderActivity::class.java).setup().get()
        idle()
        // codeScanner is a private field, so it is read by reflection.
        return activity to ReflectionHelpers.getField(activity, "codeScanner")
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun cameraFrameWithQrIsStoredAndShown() {
        // Gives any media a 300 ms length, so that the 350 ms idle below outlasts anything played
        // on a successful scan.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        val (activity, scanner) = openScanner()
        val camera = ReflectionHelpers.getField<Camera>(scanner, "device")
        // Feeds one NV21 frame, sized to the camera's preview and holding the code tel:5551234,
        // through the camera's preview callback.
        shadowOf(camera).invokePreviewCallback(frame(camera, "tel:5551234"))
        // Decoding runs on the scanner's own thread, so the test polls the scanner's decoding flag
        // until that thread finishes, and only then idles the main looper.
        while (ReflectionHelpers.getField<Boolean>(scanner, "decoding")) Thread.sleep(5)
        idle()
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS)

        val row = dao.all.single()
        // One row is stored: the text, the QR_CODE format, and PHONE QR as the category derived
        // from the tel: prefix.
        assertEquals(listOf("tel:5551234", "QR_CODE", "PHONE QR"), listOf(row.itemImageText, row.itemBarcodeFormat, row.itemCategory))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(QRReaderResultsActivity::class.java.name, next.component!!.className)
        // The results screen receives the same item as a parcelable extra under the key "Model".
        assertEquals("tel:5551234", next.getParcelableExtra<BarcodeItem>("Model")!!.itemImageText)
    }

    @Test
    fun flashCameraSwitchAndZoomReachTheScanner() {
        val (activity, scanner) = openScanner()
        // The back camera (id 0) is the one opened first.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        click(activity, R.id.ivFlashLight)
        assertTrue(scanner.isFlashEnabled)
        click(activity, R.id.ivFlashLight)
        assertFalse(scanner.isFlashEnabled)
        // Each tap on the switch swaps the camera, 0 to 1 and back to 0.
        click(activity, R.id.ivCameraChange)
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        click(activity, R.id.ivCameraChange)
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        // Setting the progress fires the SeekBar listener, which passes 40 through as the
        // scanner's zoom.
        activity.findViewById<SeekBar>(R.id.seekBar).progress = 40
        assertEquals(40, scanner.zoom)
    }

    @Test
    @Config(shadows = [FrameworkImagesMedia::class])
    fun pickedImageGoesThroughCropAndIsDecoded() {
        grantAll()
        val activity = Robolectric.buildActivity(QRCamReaderActivity::class.java).setup().get()
        /** The screen last started from the scanner. */
        fun scanPicked(image: Bitmap, uri: Uri): String {
            click(activity, R.id.ivGallery)
            val chooser = shadowOf(activity).nextStartedActivityForResult
            // The gallery request uses code 1, and the chooser wraps an ACTION_GET_CONTENT intent.
            assertEquals(1, chooser.requestCode)
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
            val png = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
            shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
            val crop = shadowOf(activity).nextStartedActivityForResult
            assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode)
            // The cropper is built from the scanner's own crop intent, so its result code and
            // intent are the ones the scanner would get.
            val cropper = shadowOf(Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get())
            shadowOf(activity).receiveResult(crop.intent, cropper.resultCode, cropper.resultIntent)
            return shadowOf(activity).nextStartedActivity.component!!.className
        }

        val blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // A plain white image holds no code. The next screen started is the cropper again, and
        // nothing is stored.
        assertEquals(CropImageActivity::class.java.name, scanPicked(blank, Uri.parse("content://media/external/images/1")))
        assertEquals(0, dao.all.size)

        assertEquals(QRReaderResultsActivity::class.java.name,
            scanPicked(QRCode.from("www.example.com").withSize(300, 300).bitmap(), Uri.parse("content://media/external/images/2")))
        val row = dao.all.single()
        assertEquals(listOf("www.example.com", "WEB LINKS"), listOf(row.itemImageText, row.itemCategory))
    }

    @Test
    fun categoryFollowsPrefixOrderIgnoringCase() {
        val cases = listOf(
            "tel:1" to "PHONE QR", "WIFI:S:home;;" to "WIFI", "ssid:home" to "WIFI", "phone:1" to "TEXT",
            "email:a@b.c" to "EMAIL", "MAILTO:a@b.c" to "EMAIL", "SMSTO:1:hi" to "SMS", "message:hi" to "SMS",
            "instagram://user" to "INSTAGRAM", "facebook://page" to "FACEBOOK", "fb://page" to "FACEBOOK",
            "whatsapp://send" to "WHATSAPP", "twitter://user" to "TWITTER", "www.youtube.com/watch" to "YOUTUBE",
            "viber://chat" to "VIBER", "address:x" to "LOCATION", "latitude:1" to "LOCATION", "longitude:1" to "LOCATION",
            "snapchat://add" to "SNAPCHAT", "spotify:track:1" to "SPOTIFY", "name:a" to "CONTACTS", "VCARD" to "CONTACTS",
            "linkedin:a" to "LINKEDIN", "HTTP://a.b" to "WEB LINKS", "https://a.b" to "WEB LINKS", "www.a.b" to "WEB LINKS", "hello" to "TEXT", "" to "TEXT"
        )
        val activity = Robolectric.buildActivity(QRCamReaderActivity::class.java).setup().get()
        // Calls openQrResultsActivity directly, without the camera. Each call stores one row, and
        // the rows come back in the order they were stored.
        cases.forEach { activity.openQrResultsActivity(it.first, "QR_CODE") }
        assertEquals(cases.map { it.second }, dao.all.map { it.itemCategory })
    }

    @Test
    fun barcodeItemParcelKeepsEachField() {
        val parcel = Parcel.obtain()
        // id is set after construction, because it is not a constructor argument.
        BarcodeItem("text", "QR_CODE", "TEXT", "01-Jan-2024").apply { id = 7 }.writeToParcel(parcel, 0)
        // The parcel must be rewound before reading, or createFromParcel would start at the end of
        // the data.
        parcel.setDataPosition(0)
        val back = BarcodeItem.CREATOR.createFromParcel(parcel)
        // All five fields survive the round trip, in the order they were written.
        assertEquals(listOf<Any>(7, "text", "QR_CODE", "TEXT", "01-Jan-2024"),
            listOf<Any>(back.id, back.itemImageText, back.itemBarcodeFormat, back.itemCategory, back.itemDateTime))
    }
}
