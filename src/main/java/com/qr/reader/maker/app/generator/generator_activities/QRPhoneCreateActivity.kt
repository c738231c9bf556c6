/*
 * Builds a QR code that dials a phone number, using a country code picker bound to the number
 * field, then saves it as an image and a database record and opens the result screen. A generate
 * tap first checks storage read and write permissions; if either is missing both are requested
 * with code 1, and onRequestPermissionsResult resumes generation when the first is granted.
 * generateQRForPhoneNumber checks the typed text, asks the picker for the full international
 * number, renders and saves the bitmap, inserts an ImageItem and starts
 * QRAfterGenerateGenericActivity. A banner ad is sized and loaded once in onCreate.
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
import com.hbb20.CountryCodePicker
import com.qr.reader.maker.app.generator.R
import com.qr.reader.maker.app.generator.activities.QRAfterGenerateGenericActivity
import com.qr.reader.maker.app.generator.database.QRRoomDatabase
import net.glxn.qrgen.android.QRCode
import kotlinx.android.synthetic.main.activity_q_r_phone_create.*
import java.text.SimpleDateFormat
import java.util.Calendar

class QRPhoneCreateActivity : AppCompatActivity(),
    View.OnClickListener {

    private fun initViews() {
        val ccp = findViewById<CountryCodePicker>(R.id.countryPicker)
        // Binding etPhone to the picker lets the picker combine its selected country code with the
        // typed digits, which generateQRForPhoneNumber later reads back.
        ccp.registerCarrierNumberEditText(etPhone)
        ivBack.setOnClickListener(this)
        cvGenerate.setOnClickListener(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 ties this callback to onClick; only the first result, the read
        // permission, is checked, and a denial produces no message.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permissions are granted.", Toast.LENGTH_SHORT).show()
                generateQRForPhoneNumber()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.cvGenerate -> {
                // Both permissions held means immediate generation; otherwise the request is made
                // and generation waits for the callback.
                if (ContextCompat.checkSelfPermission(this@QRPhoneCreateActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(
                                this@QRPhoneCreateActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                } else {
                    generateQRForPhoneNumber()
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_phone_create)
        initViews()
        loadBannerAppAds()
    }

    private fun generateQRForPhoneNumber() {
        var phoneNumber = etPhone.text.toString().trim()

        // Only the raw field is tested for emptiness; the encoded number comes from the picker,
        // not from this trimmed text.
        if (phoneNumber.isNotEmpty()) {
            val countryPicker = findViewById<CountryCodePicker>(R.id.countryPicker)
            // With the picker on country code 44 and 7700900123 typed, the encoded and stored
            // value reads "tel: +447700900123".
            phoneNumber = "tel: "+countryPicker.getFullNumberWithPlus()
            Log.d("SCANNERLOGS:", "Phone Number: $phoneNumber")
            mkLoader.visibility = View.VISIBLE
            val calendar = Calendar.getInstance()
            val date = calendar.time
            val sdf = SimpleDateFormat("dd-MMM-yyyy")
            // This is the creation date, e.g. "05-Mar-2024".
            val currentDate = sdf.format(date)

            // Render the QR code as a 275x275 black-on-white JPG bitmap
            val qrCodeBuilder = QRCode.from(phoneNumber)
            qrCodeBuilder.to(net.glxn.qrgen.core.image.ImageType.JPG)
            qrCodeBuilder.withSize(275, 275)
            qrCodeBuilder.withColor(Color.BLACK, Color.WHITE)
            qrCodeBuilder.withCharset("UTF-8")
            val qrCodeAsBitmap = qrCodeBuilder.bitmap()
            // A null file makes the method return through showSaveFailed, so nothing is inserted
            // and the result screen is not opened.
            val file = ImageSaver.saveGenerateTempBitmap(qrCodeAsBitmap) ?: return ImageSaver.showSaveFailed(this, mkLoader)
            // The item keeps the "tel: " value, the type label "PHONE QR", the saved file and the
            // date, and the same object is both inserted and sent as the "Model" extra.
            val imageItem = ImageItem(phoneNumber, "PHONE QR", file, currentDate)

            mkLoader.visibility = View.GONE
            val db = QRRoomDatabase.getInstance(this)
            db.getGeneratedDao().insertSingle(imageItem)

            val generateIntent = Intent(this, QRAfterGenerateGenericActivity::class.java)
            generateIntent.putExtra("Model", imageItem)
            startActivity(generateIntent)
            Log.d("SCANNERLOGS:", "Phone QR Saved Path: $file")
        } else {
            Toast.makeText(this, "Please Enter some number for QR Generation!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadBannerAppAds() {
        val adContainerView = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView = AdView(this)
        // Invoked from onCreate before layout, so the container width is normally 0 and the screen
        // width is used.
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

        // Converts pixels to dp for the adaptive size: 1440 pixels at density 3.5 gives 411.4,
        // truncated to 411.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

}
