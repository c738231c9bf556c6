/*
 * Builds a Wi-Fi network QR code from an SSID, a password, a chosen security type and a
 * hidden-network switch, then saves it, records it and opens a result screen. Two fields hold
 * state between taps: securityType, set by three tab-like text views, and isHidden, set by a
 * sticky switch. Tapping Generate checks storage permissions, and the request callback retries
 * generation with the same code 1. Generation validates the input, fills a QRGen Wifi scheme
 * object, renders a 275×275 bitmap and saves it through ImageSaver. It then stores the scheme's
 * generated string in an ImageItem through the Room DAO and passes that item on as the "Model"
 * extra.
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
import io.ghyeok.stickyswitch.widget.StickySwitch
import kotlinx.android.synthetic.main.activity_q_r_wifi_create.*
import net.glxn.qrgen.android.QRCode
import net.glxn.qrgen.core.image.ImageType
import net.glxn.qrgen.core.scheme.Wifi
import java.text.SimpleDateFormat
import java.util.Calendar

class QRWifiCreateActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Starts as "WPA" until a tab is tapped; the empty string marks the tvPassword tab and is what
     * lets generation accept an empty password.
     */
    private var securityType = "WPA"
    /**
     * Stays false until the switch moves; the listener in initViews sets it to true for RIGHT and
     * false for LEFT.
     */
    private var isHidden = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews touches the synthetic view properties.
        setContentView(R.layout.activity_q_r_wifi_create)

        initViews()
        loadBannerAppAds()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request code 1 matches the requestPermissions call in onClick.
            1 -> {
                var isGranted = false
                // An empty results array gives no toast and no generation.
                if (grantResults.isNotEmpty()) {
                    // Only the first result, the read permission, gates generation.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Permissions are granted.", Toast.LENGTH_SHORT).show()
                        isGranted = true
                    }
                    if (isGranted) {
                        generateQRWifi()
                    }
                }
                return
            }
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.ivBack -> {
                onBackPressed()
            }

            // Each tab branch highlights itself, resets the other two to the transparent style and
            // then sets securityType, so the three branches must change together to keep the
            // visuals and the value consistent.
            R.id.tvWPA -> {
                tvWPA.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_shape_wifi_selection))
                tvWEP.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_shape_wifi_selection_transparent))
                tvPassword.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_shape_wifi_selection_transparent))
                tvWPA.setTextColor(resources.getColor(R.color.colorWhite))
                tvWEP.setTextColor(resources.getColor(R.color.colorWifi))
                tvPassword.setTextColor(resources.getColor(R.color.colorWifi))
                securityType = "WPA"
            }

            R.id.tvWEP -> {
                tvWPA.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_shape_wifi_selection_transparent))
                tvWEP.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_shape_wifi_selection))
                tvPassword.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_shape_wifi_selection_transparent))
                tvWPA.setTextColor(resources.getColor(R.color.colorWifi))
                tvWEP.setTextColor(resources.getColor(R.color.colorWhite))
                tvPassword.setTextColor(resources.getColor(R.color.colorWifi))
                securityType = "WEP"
            }

            R.id.tvPassword -> {
                tvWPA.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_shape_wifi_selection_transparent))
                tvWEP.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_shape_wifi_selection_transparent))
                tvPassword.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_shape_wifi_selection))
                tvWPA.setTextColor(resources.getColor(R.color.colorWifi))
                tvWEP.setTextColor(resources.getColor(R.color.colorWifi))
                tvPassword.setTextColor(resources.getColor(R.color.colorWhite))
                // The empty value is passed straight to setAuthentication and also relaxes the
                // password check in generateQRWifi.
                securityType = ""
            }

            R.id.cvGenerate -> {
                // Generation runs directly only when both read and write are already granted;
                // otherwise the same pair is requested.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    generateQRWifi()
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

    private fun initViews() {

        /* Click Listeners */
        ivBack.setOnClickListener(this)
        cvGenerate.setOnClickListener(this)
        tvWPA.setOnClickListener(this)
        tvWEP.setOnClickListener(this)
        tvPassword.setOnClickListener(this)

        /* Hide SSID change Listeners */
        hiddenSwitch.onSelectedChangeListener = object : StickySwitch.OnSelectedChangeListener {
            override fun onSelectedChange(direction: StickySwitch.Direction, text: String) {
                when (direction) {
                    StickySwitch.Direction.RIGHT -> isHidden = true
                    StickySwitch.Direction.LEFT -> isHidden = false
                }
            }
        }

    }


    private fun loadBannerAppAds() {
        val container = findViewById<LinearLayout>(R.id.bannerContainer)
        val bannerAppAdView = AdView(this)
        bannerAppAdView.adSize = getAdmobBannerSize(container)
        bannerAppAdView.adUnitId = getString(R.string.admob_banner_id)
        AdManager.loadQrBannerAd(this, container, bannerAppAdView)
    }

    /**
     * The pixel width is divided by density to get dp for the adaptive banner; a container of 0
     * width, as during onCreate, uses the full screen width instead.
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

    private fun generateQRWifi() {

        // Trimming here means an SSID of only spaces counts as empty and fails validation.
        val stringSSID = etSsid.text.toString().trim()
        val stringPassword = etPassword.text.toString().trim()

        // The SSID is required, and so is the password unless the no-security option is chosen;
        // both are trimmed so leading or trailing spaces are dropped from the network name and key.
        if (stringSSID.isNotEmpty() && (stringPassword.isNotEmpty() || securityType.isEmpty())) {
            // Only the SSID is logged; the password is not written to the log.
            Log.d("SCANNERLOGS:", "Wifi Text: $stringSSID")
            mkLoader.visibility = View.VISIBLE

            val calendar = Calendar.getInstance()
            val date = calendar.time
            val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy")
            val currentDate = simpleDateFormat.format(date)

            // Hidden flag, SSID, key and authentication are all set on the scheme before it is
            // rendered.
            val wifiContent = Wifi()
            wifiContent.setHidden(isHidden)
            wifiContent.setSsid(stringSSID)
            // The key is set even when it is empty, which happens with the no-security tab.
            wifiContent.setPsk(stringPassword)
            wifiContent.setAuthentication(securityType)

            // The Wifi scheme object is handed to QRGen directly rather than a prebuilt string.
            val bitmap = QRCode.from(wifiContent)
                .to(ImageType.JPG)
                .withSize(275, 275)
                .withColor(Color.BLACK, Color.WHITE)
                .withCharset("UTF-8")
                .bitmap()

            // A null save result returns early through showSaveFailed with mkLoader, skipping the
            // insert and navigation.
            val image = ImageSaver.saveGenerateTempBitmap(bitmap) ?: return ImageSaver.showSaveFailed(this, mkLoader)
            val singleImage =
                ImageItem(wifiContent.generateString(), "WIFI", image, currentDate)
            mkLoader.visibility = View.GONE
            // The insert happens before startActivity, and the same item object is passed as the
            // extra.
            QRRoomDatabase.getInstance(this).generatedDao.insertSingle(singleImage)

            val i = Intent(this, QRAfterGenerateGenericActivity::class.java)
            i.putExtra("Model", singleImage)
            startActivity(i)

            Log.d("SCANNERLOGS:", "Wifi QR Saved Path: $image")

        } else {
            // This is reached when the SSID is empty or, under WPA or WEP, when the password is
            // empty; for example, SSID "Home" with no password fails under WPA but proceeds on the
            // no-security tab.
            Toast.makeText(
                this,
                "Please Enter complete details for QR Generation!",
                Toast.LENGTH_SHORT
            ).show()
        }

    }


}
