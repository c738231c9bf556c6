/*
 * Shows one generated QR image, passed in as a FileItem under the "Model" extra, with buttons to
 * go back, delete it or share it. initViews has to run after setContentView: it reads the extra
 * into imagePath and imageName and loads the image with Glide, and the click handler then works
 * from those two fields. Delete asks for confirmation in a dialog, removes the file by name from
 * the fixed generated folder and closes the screen. Share sends the file as a FileProvider content
 * URI.
 */
package com.qr.reader.maker.app.generator.activities

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.FileProvider

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide

import app.billing.AdManager
import app.callback.DeleteItemCallback
import app.dialog.DeleteItemDialog
import app.model.FileItem

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.qr.reader.maker.app.generator.R

import kotlinx.android.synthetic.main.activity_q_r_gallery_viewer.*

import java.io.File

class QRGalleryViewerActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Null when the intent has no "Model" extra; imagePath and imageName then stay null, and share
     * does nothing.
     */
    private var model: FileItem? = null
    private var imagePath: String? = null
    private var imageName: String? = null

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
        model = intent.getParcelableExtra("Model")
        model?.let {
            imagePath = it.itemPath
            imageName = it.itemName

            Glide.with(this).load(imagePath).into(qrImageView)
        }

        ivBack.setOnClickListener(this)
        cvDelete.setOnClickListener(this)
        cvShare.setOnClickListener(this)
    }

    private fun loadBannerAppAds() {
        val adContainer: LinearLayout = findViewById(R.id.bannerContainer)
        val adView = AdView(this)
        adView.adSize = getAdmobBannerSize(adContainer)
        adView.adUnitId = getString(R.string.admob_banner_id)
        AdManager.loadQrBannerAd(this, adContainer, adView)
    }

    /**
     * The authority string has to match a FileProvider declared for the app; a mismatch or a file
     * outside the provider's roots throws inside getUriForFile, and the catch turns that into a
     * silent no-op.
     */
    private fun shareQRImage(file: File?) {
        try {
            if (file != null) {
                val intent = Intent(Intent.ACTION_SEND)

                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                        this,
                        "com.qr.reader.maker.app.generator",
                        file
                    )
                )
                // A wildcard image type lets any app that accepts images receive the share.
                intent.type = "image/*"
                startActivity(intent)
            }
        } catch (e: Exception) {
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.cvDelete -> {
                try {
                    DeleteItemDialog(this, object : DeleteItemCallback{
                        override fun deleteThisItem() {
                            // The target path is rebuilt from the fixed folder and imageName
                            // rather than taken from imagePath, so only a file of that name inside
                            // this folder can be deleted.
                            val fullPath = (Environment.getExternalStorageDirectory().toString() + File.separator + "QR Reader 2020" + File.separator + "Generated QR" + File.separator)
                            val file = File(fullPath)
                            try {
                                if (file.exists()) {
                                    val imageFile =
                                        File(file.toString(), imageName!!)

                                    if (imageFile.exists()) {
                                        imageFile.delete()
                                    }
                                }
                            } catch (e: Exception) {
                            }

                            // Leaves the screen whether or not the delete succeeded; the gallery
                            // rebuilds its list in onResume, so a removed file disappears from the
                            // grid.
                            onBackPressed()
                        }
                    }).show()
                } catch (e: Exception) {
                }
            }
            R.id.cvShare -> if (imagePath != null) {
                shareQRImage(File(imagePath!!))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_gallery_viewer)

        initViews()

        //Load Ads
        loadBannerAppAds()
    }
}
