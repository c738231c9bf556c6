/*
 * Builds a QR code holding a geographic point from typed latitude and longitude, saves it as an
 * image and a database record, and opens the result screen with it. Tapping the generate card
 * checks storage read and write permissions first; if either is missing both are requested with
 * code 1, and a grant of the first one resumes generation from onRequestPermissionsResult.
 * generateQRForLocation feeds the two values to the QR library's GeoInfo scheme, renders and saves
 * the bitmap, inserts an ImageItem and starts QRAfterGenerateGenericActivity. The banner ad is
 * sized and loaded once from onCreate.
 */
package com.qr.reader.maker.app.generator.generator_activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.billing.AdManager
import app.billing.ImageSaver
import app.model.ImageItem
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.qr.reader.maker.app.generator.R
import com.qr.reader.maker.app.generator.activities.QRAfterGenerateGenericActivity
import com.qr.reader.maker.app.generator.database.QRRoomDatabase
import net.glxn.qrgen.android.QRCode
import kotlinx.android.synthetic.main.activity_q_r_location_create.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class QRLocationCreateActivity : AppCompatActivity(),
        View.OnClickListener {

    private fun initViews() {
        ivBack.setOnClickListener(this)
        cvGenerate.setOnClickListener(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Same request code as in onClick; only grantResults[0], the read permission, is tested,
        // and a refusal simply leaves the screen as it is.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permissions are granted.", Toast.LENGTH_SHORT).show()
                generateQRForLocation()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.cvGenerate -> {
                // Generation runs directly only when both permissions are held; otherwise it waits
                // for the permission callback above.
                if (ContextCompat.checkSelfPermission(this@QRLocationCreateActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                                this@QRLocationCreateActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                } else {
                    generateQRForLocation()
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before initViews, because the synthetic view references such as
        // ivBack resolve against it.
        setContentView(R.layout.activity_q_r_location_create)
        initViews()
        loadBannerAppAds()
    }

    private fun generateQRForLocation() {
        var latitude = etLatitude.text.toString().trim()
        var longitude = etLongitude.text.toString().trim()

        // Both fields must be non-empty after trimming; the text is not checked as numbers or
        // ranges, so "abc" and "1000" pass through unchanged.
        if (latitude.isNotEmpty() && longitude.isNotEmpty()) {
            val locationEncoder = net.glxn.qrgen.core.scheme.GeoInfo()
            val list = ArrayList<String>()
            list.add(latitude)
            list.add(longitude)
            // The list order sets the point: latitude first, then longitude, so "48.85" and "2.35"
            // give the point 48.85, 2.35.
            locationEncoder.setPoints(list)
            Log.d("SCANNERLOGS:", "Location: ${locationEncoder.getPoints()}")
            mkLoader.visibility = View.VISIBLE
            val calendar = Calendar.getInstance()
            val date = calendar.time
            val sdf = SimpleDateFormat("dd-MMM-yyyy")
            // Today's date, formatted like "05-Mar-2024", recorded as the item's creation date.
            val currentDate = sdf.format(date)

            // Render the QR code as a 275x275 black-on-white JPG bitmap
            val qrCodeBuilder = QRCode.from(locationEncoder)
            qrCodeBuilder.to(net.glxn.qrgen.core.image.ImageType.JPG)
            qrCodeBuilder.withSize(275, 275)
            qrCodeBuilder.withColor(Color.BLACK, Color.WHITE)
            qrCodeBuilder.withCharset("UTF-8")
            val qrCodeAsBitmap = qrCodeBuilder.bitmap()
            // On a null file the method returns through showSaveFailed before any insert or
            // navigation, so a failed save leaves no record behind.
            val file = ImageSaver.saveGenerateTempBitmap(qrCodeAsBitmap) ?: return ImageSaver.showSaveFailed(this, mkLoader)
            // The stored content is taken from the encoder's generateString() result, which is not
            // necessarily the same value as the getPoints() result logged above.
            val imageItem = ImageItem(locationEncoder.generateString(), "LOCATION", file, currentDate)

            mkLoader.visibility = View.GONE
            val db = QRRoomDatabase.getInstance(this)
            // The inserted item is the one sent as the "Model" extra, so history and result screen
            // show the same content, type "LOCATION", file and date.
            db.getGeneratedDao().insertSingle(imageItem)

            val generateIntent = Intent(this, QRAfterGenerateGenericActivity::class.java)
            generateIntent.putExtra("Model", imageItem)
            startActivity(generateIntent)
            Log.d("SCANNERLOGS:", "Location QR Saved Path: $file")
        } else {
            Toast.makeText(this, "Please Enter complete details for QR Generation!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadBannerAppAds() {
        val adContainerView = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView = AdView(this)
        // This is called during onCreate, when the container usually has zero width, so the size
        // normally comes from the screen width.
        adView.adSize = getAdmobBannerSize(adContainerView)
        adView.adUnitId = getString(R.string.admob_banner_id)
        AdManager.loadQrBannerAd(this, adContainerView, adView)
    }

    private fun getAdmobBannerSize(adContainerView: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = adContainerView.width.toFloat()
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // The adaptive banner expects a width in dp: 720 pixels at density 2.0 gives exactly 360.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

}
