/*
 * Displays one generated ImageItem received as the "Model" extra: its text, its image in a
 * zoomable PhotoView, a category icon and, below, an adaptive banner ad. onCreate inflates the
 * layout, then initViews registers this activity as click listener on five controls and copies
 * text and image path from the model into fields, then loadBannerAppAds builds the banner. onClick
 * dispatches by view id to go back, copy the text, share it as plain text, open it as a link, or
 * copy the image to a new file under external storage. Copy, share, link and save read the fields
 * set in initViews.
 */
package com.qr.reader.maker.app.generator.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.ClipboardManager
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import app.billing.AdManager
import app.billing.ImageSaver
import app.billing.QrCategoryIcons
import app.model.ImageItem
import androidx.appcompat.app.AppCompatActivity
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.qr.reader.maker.app.generator.R
import java.io.File
import java.io.FileNotFoundException

class QRAfterGenerateGenericActivity : AppCompatActivity(),
    View.OnClickListener {

    /**
     * Taken from the model's itemImageText in initViews; copy, share and link all read it.
     */
    var displayText: String? = null
    /**
     * Path of the stored image file that the save action copies from.
     */
    var imagePath: String? = null
    /**
     * Typed as android.text.ClipboardManager; the android.content.ClipboardManager returned by the
     * service subclasses it, so its text property still works.
     */
    var cp: ClipboardManager? = null
    var generatedModel: ImageItem? = null

    // Uses the screen width while the container has not been laid out yet.
    private fun getAdmobBannerSize(adContainer: LinearLayout): AdSize {
        val adWidthPixels: Float
        val display = getWindowManager().getDefaultDisplay()
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        // Pixels divided by density give dp, which the adaptive size call expects, e.g. 1080 px at
        // density 2.75 gives 392 dp after toInt.
        val density = outMetrics.density
        adWidthPixels = adContainer.getWidth().toFloat()
        return if (adWidthPixels == 0f) {
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                (outMetrics.widthPixels / density).toInt()
            )
        } else AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (adWidthPixels / density).toInt()
        )
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<CardView>(R.id.cvCopy).setOnClickListener(this)
        findViewById<CardView>(R.id.cvShare).setOnClickListener(this)
        findViewById<CardView>(R.id.cvSave).setOnClickListener(this)
        findViewById<CardView>(R.id.cvLink).setOnClickListener(this)

        cp = getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager
        // Without the extra this is null, so the fields stay null and the views keep their layout
        // defaults.
        generatedModel = intent.getParcelableExtra("Model")
        if (generatedModel != null) {
            displayText = generatedModel!!.itemImageText
            imagePath = generatedModel!!.itemImagePath
            val tvGeneratedText = findViewById<TextView>(R.id.tvGeneratedText)
            tvGeneratedText.text = displayText
            com.bumptech.glide.Glide.with(this)
                .load(generatedModel!!.itemImagePath)
                .into(findViewById<PhotoView>(R.id.qrImageView))
            com.bumptech.glide.Glide.with(this)
                .load(QrCategoryIcons.getIconFromCategory(generatedModel!!.itemCategory))
                .into(findViewById<AppCompatImageView>(R.id.itemImage))


            // The link button is only shown for text that looks like a web address.
            if (!displayText!!.startsWith("www.", ignoreCase = true) && !displayText!!.startsWith(
                    "http",
                    ignoreCase = true
                )
            ) {
                findViewById<CardView>(R.id.cvLink).visibility = View.GONE
            } else {
                findViewById<CardView>(R.id.cvLink).visibility = View.VISIBLE
            }
        }
    }

    private fun intentToLink(url: String) {
        try {
            // If no app can handle the URI, the failure is swallowed and nothing happens.
            // "www." links carry no scheme, which no browser would accept
            val link = if (url.startsWith("www.", true)) "http://$url" else url
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(i)
        } catch (ignored: Exception) { }
    }
    private fun loadBannerAppAds() {
        val adContainerView = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView = AdView(this)
        // Runs from onCreate before layout, so the container width is normally 0 and the
        // screen-width branch is taken.
        adView.adSize = getAdmobBannerSize(adContainerView)
        adView.adUnitId=getString(R.string.admob_banner_id)
        // Size and ad unit id are set on the view before it and the container are handed to
        // AdManager.
        AdManager.loadQrBannerAd(this, adContainerView, adView)
    }
    private fun notifyMediaStoreScanner(file: File) {
        try {
            MediaStore.Images.Media.insertImage(
                this.contentResolver,
                file.absolutePath, file.name, null
            )
            val uri = FileProvider.getUriForFile(
                this,
                "com.qr.reader.maker.app.generator",
                file
            )
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            sendBroadcast(intent)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View?) {
        // Each case must match an id registered in initViews.
        when (view?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.cvCopy -> {
                // cp is assigned in initViews before any click can arrive; the check only covers a
                // null service.
                if (cp != null) {
                    cp!!.text = displayText
                    Toast.makeText(this, "Text copied to clipboard.", Toast.LENGTH_SHORT).show()
                }
            }

            R.id.cvShare -> {
                try {
                    // If startActivity throws, for example when no app accepts the share, the
                    // catch below makes the tap do nothing.
                    val intent = Intent(Intent.ACTION_SEND)

                    intent.putExtra(
                        Intent.EXTRA_TITLE,
                        "QR Text"
                    )

                    // The text is framed by a fixed prefix and a trailing " .", e.g. "abc" is sent
                    // as "Scanned Text:\nabc .".
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Scanned Text:\n$displayText ."
                    )
                    intent.type = "text/plain"
                    startActivity(intent)
                } catch (ignored: Exception) {
                }
            }

            R.id.cvLink -> {
                intentToLink(displayText!!)
            }
            R.id.cvSave -> {
                // The path nests "QR Reader 2020" and "Generated QR" under the external storage
                // root; this code only builds the path and does not create the folders.
                val root = Environment.getExternalStorageDirectory().toString() +
                        File.separator + "QR Reader 2020" + File.separator + "Generated QR" + File.separator
                val myDir = File(root)
                // The name is "QRImage", the current epoch milliseconds and ".jpg", so successive
                // saves get distinct names.
                val fname = "QRImage" + System.currentTimeMillis() + ".jpg"
                val file = File(myDir, fname)
                ImageSaver.copyFromOldToNewPath(this@QRAfterGenerateGenericActivity,File(imagePath!!),file)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_after_generate_generic)
        // Must follow setContentView because it looks up views in the inflated layout, and it sets
        // the fields that the click actions read.
        initViews()
        loadBannerAppAds()
    }
}
