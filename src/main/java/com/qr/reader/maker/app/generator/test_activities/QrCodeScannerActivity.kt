package com.qr.reader.maker.app.generator.test_activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.qr.reader.maker.app.generator.R

/**
 * Scans with the code scanner view, using the back camera and all formats, with flash off.
 */
class QrCodeScannerActivity : AppCompatActivity() {

    private lateinit var codeScanner: CodeScanner

    private fun initViews() {
        val scannerView = findViewById<CodeScannerView>(R.id.scanner_view)
        codeScanner = CodeScanner(this, scannerView)
        codeScanner.camera = CodeScanner.CAMERA_BACK
        codeScanner.formats = CodeScanner.ALL_FORMATS
        codeScanner.autoFocusMode = AutoFocusMode.SAFE
        // After one result SINGLE mode stops decoding; tapping the preview scans again.
        codeScanner.scanMode = ScanMode.SINGLE
        codeScanner.isAutoFocusEnabled = true
        codeScanner.isFlashEnabled = false
        // Both callbacks may run off the UI thread, so the toasts are posted to it.
        codeScanner.decodeCallback = DecodeCallback { result ->
            runOnUiThread { Toast.makeText(this, "Scanned: ${result.text}", Toast.LENGTH_LONG).show() }
        }
        codeScanner.errorCallback = ErrorCallback { error ->
            runOnUiThread { Toast.makeText(this, "Camera initialization error: ${error.message}", Toast.LENGTH_LONG).show() }
        }
        scannerView.setOnClickListener { codeScanner.startPreview() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code_scanner)
        initViews()
        // Asked here, not in onResume, so a refusal does not bring the request straight back. The
        // permission prompt pauses this screen, and onResume starts the preview once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    override fun onResume() {
        super.onResume()
        // The preview needs the camera permission, so it is checked on every resume. This also
        // covers a grant made while the prompt was showing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            codeScanner.startPreview()
        }
    }

    override fun onPause() {
        // Released before super.onPause so the camera is given up while another screen is in
        // front. onResume starts it again.
        codeScanner.releaseResources()
        super.onPause()
    }

}
