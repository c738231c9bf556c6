package com.qr.reader.maker.app.generator.test_activities

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.qr.reader.maker.app.generator.R

/**
 * Opens the image picker at once and shows the first QR code the vision detector finds as a toast.
 */
class QRGalleryPickerVisionActivity : AppCompatActivity() {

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
        val detector = BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build()
        // The picked image is decoded whole, at full size.
        val barcodes = detector.detect(Frame.Builder().setBitmap(MediaStore.Images.Media.getBitmap(contentResolver, uri)).build())
        // Released right after its single detect call; each result builds a new detector.
        detector.release()
        if (barcodes.size() == 0) {
            Toast.makeText(this, "No QR Found.", Toast.LENGTH_SHORT).show()
        } else {
            // Only the first entry found is shown; any other codes are ignored.
            Toast.makeText(this, "Scanned: ${barcodes.valueAt(0).displayValue}", Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_gallery_picker_vision)
        initViews()
    }

}
