/*
 * Serves as a menu screen that launches scanner and generator activities and prepares storage
 * folders once permissions allow. onCreate inflates the layout and wires six cards, each opening
 * one activity. Every onResume checks the external storage read, external storage write and camera
 * permissions. With all three granted it creates two folders under the external storage root;
 * otherwise it shows PermissionDialog, whose allow callback requests all three under request code
 * 1. onRequestPermissionsResult creates the folders when that request comes back fully granted.
 */
package com.qr.reader.maker.app.generator.test_activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.Toast

import androidx.cardview.widget.CardView

import androidx.appcompat.app.AppCompatActivity

import com.qr.reader.maker.app.generator.R
import app.callback.PermissionCallback
import app.dialog.PermissionDialog

import java.io.File

class QrLandingActivity : AppCompatActivity() {

    /**
     * Log tag for the folder creation messages.
     */
    val TAG = "MainLogger"

    /**
     * Both paths are built only when the storage state is MEDIA_MOUNTED; any other state shows a
     * toast and returns before the paths are read. Each folder is made only when missing, so
     * repeated calls from onResume leave existing folders as they are.
     */
    private fun callForDirectories() {
        val scannedPath: File
        val generatedPath: File
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            scannedPath = File(Environment.getExternalStorageDirectory().toString() + File.separator + "QR Reader 2020" + File.separator + "Scanned QR" + File.separator)
            generatedPath = File(Environment.getExternalStorageDirectory().toString() + File.separator + "QR Reader 2020" + File.separator + "Generated QR" + File.separator)
        } else {
            Toast.makeText(this, "No Storage Available", Toast.LENGTH_SHORT).show()
            return
        }

        if (!scannedPath.exists()) {
            scannedPath.mkdirs()
            Log.d(TAG, "Dir make Scanned QR")
        }

        if (!generatedPath.exists()) {
            generatedPath.mkdirs()
            Log.d(TAG, "Dir make Generated QR")
        }
    }

    private fun callForPermissions() {
        // All three permissions must already be granted to skip the dialog; if any one is missing,
        // the dialog path requests all three together.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        ) {
            callForDirectories()
        } else {
            // An exception from building or showing the dialog is caught and dropped, so this
            // resume ends without folders or a permission request.
            try {
                PermissionDialog(this, object : PermissionCallback {
                    override fun onPermissionsAllowClicked() {
                        // Request code 1 is the only code onRequestPermissionsResult acts on.
                        androidx.core.app.ActivityCompat.requestPermissions(this@QrLandingActivity,
                                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                                1)
                    }
                }).show()
            } catch (e: Exception) {

            }
        }
    }

    private fun initViews() {

        findViewById<CardView>(R.id.cvCodeScanner).setOnClickListener {
            startActivity(Intent(this, QrCodeScannerActivity::class.java))
        }

        findViewById<CardView>(R.id.cvZXing).setOnClickListener {
            startActivity(Intent(this, QrZcingActivity::class.java))
        }

        findViewById<CardView>(R.id.cvVision).setOnClickListener {
            startActivity(Intent(this, QRVisionActivity::class.java))
        }

        findViewById<CardView>(R.id.cvGalleryZXing).setOnClickListener {
            startActivity(Intent(this, QRGalleryPickerZXingActivity::class.java))
        }

        findViewById<CardView>(R.id.cvGalleryVision).setOnClickListener {
            startActivity(Intent(this, QRGalleryPickerVisionActivity::class.java))
        }

        findViewById<CardView>(R.id.cvQrGenerator).setOnClickListener {
            startActivity(Intent(this, QrGeneratorCategoriesActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_landing)
        initViews()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are ignored. A denial does nothing here; the next onResume finds a
        // permission missing and shows the dialog again.
        if (requestCode == 1) {
            // grantResults can be empty when the request is interrupted, so it is checked before
            // all(), which holds for an empty array.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                Toast.makeText(this, "Permissions are granted.", Toast.LENGTH_SHORT).show()
                callForDirectories()
            }
        }
    }

    /**
     * The check runs on each resume rather than only in onCreate, so the dialog reappears whenever
     * the screen returns with a permission still missing.
     */
    override fun onResume() {
        super.onResume()
        callForPermissions()
    }

}
