/*
 * Shows a saved BarcodeItem from the "Model" extra with an icon chosen by its category, and offers
 * the same open-link, share and copy actions as QRReaderResultsActivity. initViews attaches click
 * listeners, takes the clipboard service, reads the item and fills the icon, text and link-card
 * visibility; onClick then dispatches by view id. displayText is the one piece of state the
 * actions share, and it stays null without an item. After the views are set up, loadBannerAppAds
 * builds an adaptive AdView for the banner container and passes it to AdManager.
 */
package com.qr.reader.maker.app.generator.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.ClipboardManager
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.billing.AdManager
import app.billing.QrCategoryIcons
import app.model.BarcodeItem
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_q_r_scanned_history_view.*

class QRScannedHistoryViewActivity : AppCompatActivity(), View.OnClickListener {
    var displayText: String? = null
    var scannedModel: BarcodeItem? = null
    var cp: ClipboardManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_scanned_history_view)
        initViews()
        loadBannerAppAds()
    }
    private fun initViews() {
        // Listeners are attached before the item is read; clicks are dispatched only after
        // onCreate returns, so this order does not change what the handlers see.
        scannedHistoryAnim.loop(true)
        ivBack.setOnClickListener(this)
        cvLink.setOnClickListener(this)
        cvShare.setOnClickListener(this)
        cvCopy.setOnClickListener(this)
        cp = getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        // A missing extra yields null, so the icon, text and link card keep their layout defaults.
        scannedModel = intent.getParcelableExtra("Model")
        if (scannedModel != null) {
            displayText = scannedModel!!.itemImageText
            // Glide loads whatever QrCategoryIcons returns for the item's category into itemImage
            // asynchronously, tied to this activity's lifecycle.
            Glide.with(this).load(QrCategoryIcons.getIconFromCategory(scannedModel!!.itemCategory))
                .into(itemImage)
            tvScanText.text = displayText
            if (displayText!!.startsWith("www.", true) || displayText!!.startsWith(
                    "http",
                    true
                )
            ) {
                cvLink.visibility = View.VISIBLE
            } else {
                cvLink.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        // Routes clicks from the four views registered in initViews; a null view matches no
        // branch.
        when (v?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.cvLink -> {
                intentToLink(displayText!!)
            }
            R.id.cvShare -> {
                try {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_TITLE, "QR Text")
                    // For the text abc the shared body reads "Scanned Text:", a newline, then "abc
                    // .".
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Scanned Text:" + "\n" + displayText + " ."
                    )
                    sendIntent.type = "text/plain"
                    // An exception while starting the share intent is caught and dropped without a
                    // message.
                    startActivity(sendIntent)
                } catch (e: Exception) {

                }
            }
            R.id.cvCopy -> {
                if (cp != null) {
                    // The clipboard setter stores displayText as plain text, and the toast
                    // confirms it.
                    cp!!.text = displayText
                    Toast.makeText(this, "Text copied to clipboard.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun intentToLink(link: String) {
        try {
            // A failure to open the link is swallowed silently, so the user gets no feedback.
            // "www." links carry no scheme, which no browser would accept
            val url = if (link.startsWith("www.", true)) "http://$link" else link
            // Uri.parse does not validate, so text that only looks like a link still reaches
            // startActivity, where a failure ends in the catch below.
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(i)
        } catch (e: Exception) {

        }
    }
    private fun getAdmobBannerSize(layoutBanner: LinearLayout): AdSize {
        val display = getWindowManager().defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = layoutBanner.width.toFloat()
        // Use the screen width while the container has not been laid out yet
        if (adWidthPixels == 0f) adWidthPixels = outMetrics.widthPixels.toFloat()
        // Width in dp is pixels over density; e.g. 1440 px at density 3.5 gives 411.4, truncated
        // to 411 dp.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }
    // Runs in onCreate before the container is measured, so its width is normally 0 and the screen
    // width stands in for it.
    private fun loadBannerAppAds(){
        val layoutBanner = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView = AdView(this)
        adView.setAdSize(getAdmobBannerSize(layoutBanner))
        adView.setAdUnitId(getString(R.string.admob_banner_id))
        AdManager.loadQrBannerAd(this, layoutBanner,adView)
    }
}
