package com.qr.reader.maker.app.generator

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import org.robolectric.RuntimeEnvironment
import com.qr.reader.maker.app.generator.database.QRRoomDatabase
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import net.glxn.qrgen.android.QRCode
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Robolectric's MediaStore.Images.Media shadow hands back a blank bitmap; with no methods here the framework's own getBitmap (openInputStream + decodeStream) runs. */
@Implements(MediaStore.Images.Media::class)
class FrameworkImagesMedia

/** Robolectric test base: a fresh database per test, and the few steps every screen test takes. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun mountStorage() {
        // Screens see storage as mounted unless a test sets another state after this.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // FileProvider caches its roots statically, but each test has its own storage directory.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    @After
    fun closeDatabase() {
        // Nulling the singleton makes the next getInstance open a new database for the next test.
        // The safe call covers tests that never opened one.
        QRRoomDatabase.instance?.close()
        QRRoomDatabase.instance = null
    }

    /**
     * The three permissions the landing screen asks for.
     */
    fun grantAll() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    fun idle() = ShadowLooper.idleMainLooper()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** An NV21 preview frame of the camera's preview size showing a QR code of [text]. */
    fun frame(camera: Camera, text: String): ByteArray {
        val size = camera.parameters.previewSize
        // For a 640x480 preview: 307,200 luma bytes plus 153,600 chroma bytes, so 460,800 in all.
        val pixels = IntArray(size.width * size.height)
        QRCode.from(text).withSize(size.width, size.height).bitmap().getPixels(pixels, 0, size.width, 0, 0, size.width, size.height)
        // The luminance plane, then interleaved chroma (neutral for a black and white code).
        return ByteArray(pixels.size * 3 / 2) { if (it < pixels.size) pixels[it].toByte() else -128 }
    }

    fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // Throws NotFoundException when the bitmap holds no readable code.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
