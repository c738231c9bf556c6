/*
 * Builds a QR code that opens an Instagram profile from a typed username, saves it as an image and
 * a database record, and hands it to the result screen. A tap on the generate card first checks
 * storage read and write permissions; if either is missing it requests both with code 1, and
 * onRequestPermissionsResult resumes generation once the first result is granted.
 * generateQRForInstagramId then turns the text into a link, renders and saves the bitmap, inserts
 * an ImageItem and starts QRAfterGenerateGenericActivity with it. A banner ad sized to its
 * container is loaded once in onCreate.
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
import kotlinx.android.synthetic.main.activity_q_r_instagram_create.*
import java.text.SimpleDateFormat
import java.util.Calendar

class QRInstagramCreateActivity : AppCompatActivity(),
    View.OnClickListener {
    private fun initViews() {
        ivBack.setOnClickListener(this)
        cvGenerate.setOnClickListener(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the request made in onClick; only the first entry, the read permission,
        // decides whether generation goes on, and a denial ends here with no message.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permissions are granted.", Toast.LENGTH_SHORT).show()
                generateQRForInstagramId()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.cvGenerate -> {
                // When both permissions are already held, generation runs at once; otherwise the
                // answer arrives in onRequestPermissionsResult, which continues the same flow.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                                    this@QRInstagramCreateActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                } else {
                    generateQRForInstagramId()
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_instagram_create)
        initViews()
        loadBannerAppAds()
    }

    private fun generateQRForInstagramId() {
        var instagramId = etId.text.toString().trim()

        if (instagramId.isNotEmpty()) {
            instagramId = "instagram://user?username=$instagramId"
            Log.d("SCANNERLOGS:", "Insta Id: $instagramId")
            mkLoader.visibility = View.VISIBLE
            val calendar = Calendar.getInstance()
            val date = calendar.time
            val sdf = SimpleDateFormat("dd-MMM-yyyy")
            // Today's date in the day-month-year form, e.g. "05-Mar-2024", used as the item's
            // creation date.
            val currentDate = sdf.format(date)

            // Render the QR code as a 275x275 black-on-white JPG bitmap
            val qrCodeBuilder = QRCode.from(instagramId)
            qrCodeBuilder.to(net.glxn.qrgen.core.image.ImageType.JPG)
            qrCodeBuilder.withSize(275, 275)
            qrCodeBuilder.withColor(Color.BLACK, Color.WHITE)
            qrCodeBuilder.withCharset("UTF-8")
            val qrCodeAsBitmap = qrCodeBuilder.bitmap()
            // A null file means the bitmap was not saved; the method then returns through
            // showSaveFailed, so no record is inserted and no screen is opened.
            val file = ImageSaver.saveGenerateTempBitmap(qrCodeAsBitmap) ?: return ImageSaver.showSaveFailed(this, mkLoader)
            // The same item is inserted into the generated table and passed on as the "Model"
            // extra, so the result screen and the history hold identical values.
            val imageItem = ImageItem(instagramId, "INSTAGRAM", file, currentDate)

            mkLoader.visibility = View.GONE
            val db = QRRoomDatabase.getInstance(this)
            db.getGeneratedDao().insertSingle(imageItem)

            val generateIntent = Intent(this, QRAfterGenerateGenericActivity::class.java)
            generateIntent.putExtra("Model", imageItem)
            startActivity(generateIntent)
            Log.d("SCANNERLOGS:", "Insta Id Saved Path: $file")
        } else {
            Toast.makeText(this, "Please Enter Instagram Id QR Generation!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadBannerAppAds() {
        val adContainerView = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView = AdView(this)
        // Runs from onCreate, before the container is measured, so getAdmobBannerSize normally
        // takes the screen-width fallback here.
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

        // Pixels become density-independent units: a 1080-pixel width at density 2.75 gives 392.7,
        // truncated to 392.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

}
