/*
 * Starts a ZXing scan as soon as the activity is created and reports the outcome in a toast.
 * initViews sets up IntentIntegrator with these options: QR codes only, camera 0, no beep, the
 * barcode image kept and orientation unlocked. It then launches the scan. onActivityResult parses
 * the returned intent and shows either the scanned text or a cancel message.
 */
package com.qr.reader.maker.app.generator.test_activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.zxing.MultiFormatReader
import com.google.zxing.integration.android.IntentIntegrator

import com.qr.reader.maker.app.generator.R

class QrZcingActivity : AppCompatActivity() {

    private fun initViews() {
        MultiFormatReader()
        // The options are set before initiateScan() is called; the outcome arrives in
        // onActivityResult below.
        IntentIntegrator(this).apply {
            setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
            setPrompt("Scan a barcode")
            setCameraId(0)
            setBeepEnabled(false)
            setBarcodeImageEnabled(true)
            setOrientationLocked(false)
        }.initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult returns null for results that are not the integrator's, so such
        // results end the method here.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data) ?: return
        // A null contents is reported as a cancel.
        if (result.contents == null) {
            Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, "Scanned: ${result.contents}", Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_zcing)
        initViews()
    }

}
