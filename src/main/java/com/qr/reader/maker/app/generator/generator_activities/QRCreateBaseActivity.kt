package com.qr.reader.maker.app.generator.generator_activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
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
import net.glxn.qrgen.android.QRCode
import net.glxn.qrgen.core.image.ImageType
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The generate flow the simple create screens share: each layout has ivBack, cvGenerate, mkLoader
 * and bannerContainer; a subclass names its layout and category and builds the payload.
 */
abstract class QRCreateBaseActivity : AppCompatActivity(), View.OnClickListener {

    protected abstract val layoutId: Int
    protected abstract val category: String

    /** The text to encode, or null after a toast when a field is blank. */
    protected abstract fun payload(): String?

    protected fun blank(message: String): String? {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Comes first: the lookups below and the subclasses' synthetic view fields need the
        // layout.
        setContentView(layoutId)
        findViewById<View>(R.id.ivBack).setOnClickListener(this)
        findViewById<View>(R.id.cvGenerate).setOnClickListener(this)
        // Runs before layout, so the container's width is still 0 here and the banner size falls
        // back to the screen width.
        loadBannerAppAds()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the request in onClick; on a denial nothing happens and the user must tap
        // generate again.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permissions are granted.", Toast.LENGTH_SHORT).show()
            generateQR()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.cvGenerate -> {
                // Both permissions are needed; if either is missing, both are asked for.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
                    generateQR()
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

    private fun generateQR() {
        // A null payload means a toast was already shown; return before the loader appears.
        val payload = payload() ?: return
        val mkLoader = findViewById<View>(R.id.mkLoader)
        mkLoader.visibility = View.VISIBLE

        // Day, short month name and year, in the default locale.
        val currentDate = SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().time)
        // A 275 x 275 JPG, black on white, with the payload encoded as UTF-8.
        val bitmap = QRCode.from(payload)
            .to(ImageType.JPG)
            .withSize(275, 275)
            .withColor(Color.BLACK, Color.WHITE)
            .withCharset("UTF-8")
            .bitmap()

        // A failed save ends generation here; nothing is stored and no screen opens.
        val image = ImageSaver.saveGenerateTempBitmap(bitmap) ?: return ImageSaver.showSaveFailed(this, mkLoader)
        val singleImage = ImageItem(payload, category, image, currentDate)
        mkLoader.visibility = View.GONE
        // Stored before the next screen opens.
        QRRoomDatabase.getInstance(this).generatedDao.insertSingle(singleImage)

        val i = Intent(this, QRAfterGenerateGenericActivity::class.java)
        // The item goes in the extra as is, so ImageItem must stay Parcelable or Serializable.
        i.putExtra("Model", singleImage)
        startActivity(i)
    }

    private fun loadBannerAppAds() {
        val container = findViewById<LinearLayout>(R.id.bannerContainer)
        val bannerAppAdView = AdView(this)
        // The size must be set before loadQrBannerAd starts the load.
        bannerAppAdView.adSize = getAdmobBannerSize(container)
        bannerAppAdView.adUnitId = getString(R.string.admob_banner_id)
        AdManager.loadQrBannerAd(this, container, bannerAppAdView)
    }

    private fun getAdmobBannerSize(adViewContainer: LinearLayout): AdSize {
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        val density = outMetrics.density

        var adWidthPixels = adViewContainer.width.toFloat()
        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // The adaptive size takes dp: 1080 px at density 2.625 is 411 dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (adWidthPixels / density).toInt())
    }
}
