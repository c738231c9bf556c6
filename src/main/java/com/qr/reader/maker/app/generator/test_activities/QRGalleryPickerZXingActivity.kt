package com.qr.reader.maker.app.generator.test_activities

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.qr.reader.maker.app.generator.R

/**
 * Opens the image picker at once and decodes the picked image with ZXing, showing the result as a
 * toast.
 */
class QRGalleryPickerZXingActivity : AppCompatActivity() {

    private fun initViews() {
        val intent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
        }
        // The picked image arrives in onActivityResult below.
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 1 matches initViews; a cancelled pick or an empty result does nothing.
        if (requestCode != 1 || resultCode != RESULT_OK) return
        val uri = data?.data ?: return
        val image = MediaStore.Images.Media.getBitmap(contentResolver, uri)
        // One int per pixel: a 4000 x 3000 image needs 12,000,000 ints, about 48 MB.
        val pixels = IntArray(image.width * image.height)
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        // HybridBinarizer turns luminance into black and white by local area, which copes with
        // uneven light.
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))
        try {
            // With no hints, MultiFormatReader tries every format, so a barcode that is not a QR
            // code is also shown as scanned.
            val result = MultiFormatReader().decode(bitmap)
            Toast.makeText(this, "Scanned: ${result.text}", Toast.LENGTH_LONG).show()
        } catch (e: NotFoundException) {
            Toast.makeText(this, "No QR Found.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_gallery_picker_zxing)
        initViews()
    }

}
