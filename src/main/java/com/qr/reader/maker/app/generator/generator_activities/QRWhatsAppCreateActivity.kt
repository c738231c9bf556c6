/*
 * Turns a phone number typed next to a country picker into a WhatsApp send-link QR code, saves it,
 * records it and opens a result screen. Tapping Generate checks both storage permissions and
 * either generates at once or requests them with code 1, and the permission callback retries
 * generation when the first result is granted. Generation encodes the picker's full number into a
 * 275×275 bitmap, saves it through ImageSaver, inserts an ImageItem through the Room DAO and
 * passes the same item to QRAfterGenerateGenericActivity. A banner ad is sized and loaded once
 * during onCreate.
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
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.qr.reader.maker.app.generator.R
import com.qr.reader.maker.app.generator.activities.QRAfterGenerateGenericActivity
import com.qr.reader.maker.app.generator.database.QRRoomDatabase
import app.model.ImageItem
import app.billing.AdManager
import app.billing.ImageSaver
import kotlinx.android.synthetic.main.activity_q_r_whatsapp_create.*
import net.glxn.qrgen.android.QRCode
import net.glxn.qrgen.core.image.ImageType
import java.text.SimpleDateFormat
import java.util.Calendar

class QRWhatsAppCreateActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because the synthetic view properties it uses
        // resolve against this layout.
        setContentView(R.layout.activity_q_r_whatsapp_create)

        initViews()
        // In onCreate the banner container has not been measured yet, so its width is normally 0
        // and getAdmobBannerSize falls back to the screen width.
        loadBannerAppAds()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 is the request code passed to requestPermissions in onClick; any other code is
        // ignored.
        when (requestCode) {
            1 -> {
                var isGranted = false
                // An empty results array, which Android delivers when the request is interrupted,
                // leads to no generation and no toast.
                if (grantResults.isNotEmpty()) {
                    // Only grantResults[0], the read permission requested first, decides whether
                    // generation runs.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Permissions are granted.", Toast.LENGTH_SHORT).show()
                        isGranted = true
                    }
                    if (isGranted) {
                        generateQRForWhatsAppNumber()
                    }
                }
                return
            }
        }
    }

    override fun onClick(v: View?) {

        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {

            R.id.ivBack -> {
                onBackPressed()
            }

            R.id.cvGenerate -> {

                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    generateQRForWhatsAppNumber()
                } else {
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), 1
                    )
                }

            }
        }
    }


    /**
     * Registering etPhone with countryPicker is what lets fullNumberWithPlus combine the selected
     * country code with the typed digits at generation time.
     */
    private fun initViews() {

        /* Country Code Picker */
        countryPicker.registerCarrierNumberEditText(etPhone)

        /* Click Listeners */
        ivBack.setOnClickListener(this)
        cvGenerate.setOnClickListener(this)

    }


    private fun loadBannerAppAds() {
        val container = findViewById<LinearLayout>(R.id.bannerContainer)
        val bannerAppAdView = AdView(this)
        bannerAppAdView.adSize = getAdmobBannerSize(container)
        bannerAppAdView.adUnitId = getString(R.string.admob_banner_id)
        AdManager.loadQrBannerAd(this, container, bannerAppAdView)
    }

    /**
     * Converts the container width from pixels to dp, because the adaptive banner API takes dp;
     * for example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private fun getAdmobBannerSize(adViewContainer: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = adViewContainer.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    private fun generateQRForWhatsAppNumber() {

        val whatsappNumber = etPhone.text.toString()

        // The emptiness check reads the raw edit text, but the encoded value comes from the
        // picker's combined number.
        if (whatsappNumber.trim().isNotEmpty()) {

            val whatsappNumberQR = "whatsapp://send?phone=" + countryPicker.fullNumberWithPlus
            Log.d("SCANNERLOGS:", "WhatsApp Number: $whatsappNumberQR")
            mkLoader.visibility = View.VISIBLE

            val calendar = Calendar.getInstance()
            val date = calendar.time
            // The pattern yields a two-digit day, an abbreviated month name in the default locale
            // and a four-digit year.
            val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy")
            val currentDate = simpleDateFormat.format(date)

            val bitmap = QRCode.from(whatsappNumberQR)
                .to(ImageType.JPG)
                .withSize(275, 275)
                .withColor(Color.BLACK, Color.WHITE)
                .withCharset("UTF-8")
                .bitmap()

            // When saving yields null, the method returns through showSaveFailed with mkLoader, so
            // nothing is inserted and no screen opens.
            val image = ImageSaver.saveGenerateTempBitmap(bitmap) ?: return ImageSaver.showSaveFailed(this, mkLoader)
            val singleImage = ImageItem(whatsappNumberQR, "WHATSAPP", image, currentDate)
            mkLoader.visibility = View.GONE
            // The record is persisted before navigation, and the same object travels as the extra,
            // so the result screen sees the stored values.
            QRRoomDatabase.getInstance(this).generatedDao.insertSingle(singleImage)

            val i = Intent(this, QRAfterGenerateGenericActivity::class.java)
            // The key "Model" must match what the result activity reads, and ImageItem must be
            // Parcelable or Serializable for this putExtra call to compile.
            i.putExtra("Model", singleImage)
            startActivity(i)

            Log.d("SCANNERLOGS:", "WhatsApp QR Saved Path: $image")

        } else {
            Toast.makeText(this, "Please Enter any number for QR Generation!", Toast.LENGTH_SHORT)
                .show()

        }

    }
}
