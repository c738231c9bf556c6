/*
 * Shows one history entry, passed in as an ImageItem under the "Model" extra: its text, its QR
 * image and its category icon, with actions to copy, share, save or open the text as a link.
 * initViews fills displayText and imagePath, which onClick then reads, so it has to run before any
 * click. Save copies the stored image into the generated folder under a new name through
 * ImageSaver. Share sends only the text, and the link button appears only for text that looks like
 * a web address.
 */
package com.qr.reader.maker.app.generator.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.ClipboardManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.FileProvider

import androidx.appcompat.app.AppCompatActivity

import app.billing.AdManager
import app.billing.ImageSaver
import app.billing.QrCategoryIcons
import app.model.ImageItem

import com.bumptech.glide.Glide

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.qr.reader.maker.app.generator.R

import kotlinx.android.synthetic.main.activity_q_r_generated_history_view.*

import java.io.File
import java.io.FileNotFoundException

class QRGeneratedHistoryViewActivity : AppCompatActivity(), View.OnClickListener {

    private var generatedModel: ImageItem? = null
    private var displayText: String? = null
    private var imagePath: String? = null
    /**
     * Holds the clipboard service cast to the platform clipboard type; its setText call puts plain
     * text on the clipboard.
     */
    private var cp: ClipboardManager? = null

    private fun getAdmobBannerSize(container: LinearLayout): AdSize {
        val display: Display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = container.width.toFloat()
        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    private fun initViews() {
        ivBack.setOnClickListener(this)
        cvCopy.setOnClickListener(this)
        cvShare.setOnClickListener(this)
        cvSave.setOnClickListener(this)
        cvLink.setOnClickListener(this)

        cp = getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager

        generatedModel = intent.getParcelableExtra("Model")
        generatedModel?.let { model ->
            displayText = model.itemImageText
            imagePath = model.itemImagePath

            tvGeneratedText.text = displayText
            Glide.with(this).load(model.itemImagePath).into(qrImageView)
            Glide.with(this).load(QrCategoryIcons.getIconFromCategory(model.itemCategory)).into(itemImage)

            if (displayText!!.startsWith("www.", true) || displayText!!.startsWith("http", true)) {
                cvLink.visibility = View.VISIBLE
            } else {
                cvLink.visibility = View.GONE
            }
        }
    }

    /**
     * Any failure, such as no app handling ACTION_VIEW for the URI, is swallowed, so the tap then
     * does nothing.
     */
    private fun intentToLink(scannedText: String) {
        try {
            // "www." links carry no scheme, which no browser would accept
            val url = if (scannedText.startsWith("www.", true)) "http://$scannedText" else scannedText
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(browserIntent)
        } catch (e: Exception) {
        }
    }

    private fun loadBannerAppAds() {
        val adContainer: LinearLayout = findViewById(R.id.bannerContainer)
        val adView = AdView(this)
        adView.adSize = getAdmobBannerSize(adContainer)
        adView.adUnitId = getString(R.string.admob_banner_id)
        AdManager.loadQrBannerAd(this, adContainer, adView)
    }

    /**
     * call this function to notify MediaScanner of any file.
     *
     * @param file : file whose scan is requested.
     */
    private fun notifyMediaStoreScanner(file: File) {
        try {
            MediaStore.Images.Media.insertImage(contentResolver,
                file.absolutePath, file.name, null)
            val contentUri = FileProvider.getUriForFile(
                this,
                "com.qr.reader.maker.app.generator", file
            )

            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri)
            sendBroadcast(mediaScanIntent)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.cvLink -> intentToLink(displayText!!)
            R.id.cvSave -> {
                // The copy goes into the same folder the gallery lists, so a saved image shows up
                // there on its next resume.
                val fullPath = (Environment.getExternalStorageDirectory().toString() + File.separator + "QR Reader 2020" + File.separator + "Generated QR" + File.separator)
                val dir = File(fullPath)

                // The name is "QRImage" followed by the current time in milliseconds and ".jpg",
                // so saves made in different milliseconds never overwrite each other.
                val fileName = "QRImage" + System.currentTimeMillis() + ".jpg"
                val newFile = File(dir, fileName)
                ImageSaver.copyFromOldToNewPath(this, File(imagePath!!), newFile)
            }
            // Shares the text rather than the image: "abc" is sent as "Scanned Text:", a newline,
            // then "abc ." with the trailing space and period.
            R.id.cvShare -> try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TITLE, "QR Text")
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Scanned Text:" + "\n" + displayText + " ."
                )
                intent.type = "text/plain"
                startActivity(intent)
            } catch (e: Exception) {
            }
            // cp is set in initViews, so this only skips the copy if that has not run.
            R.id.cvCopy -> if (cp != null) {
                cp!!.setText(displayText)
                Toast.makeText(this, "Text copied to clipboard.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_generated_history_view)

        // Views are wired and the extra is read before the banner is loaded, and the banner size
        // is computed before layout, which falls back to the screen width.
        initViews()

        loadBannerAppAds()
    }
}
