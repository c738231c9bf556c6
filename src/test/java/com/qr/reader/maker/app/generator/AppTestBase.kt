package com.qr.reader.maker.app.generator

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import org.robolectric.RuntimeEnvironment
import com.qr.reader.maker.app.generator.database.QRRoomDatabase
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Robolectric test base: a fresh database per test, and the few steps every screen test takes. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        QRRoomDatabase.instance?.close()
        QRRoomDatabase.instance = null
    }

    fun grantAll() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    fun idle() = ShadowLooper.idleMainLooper()

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
