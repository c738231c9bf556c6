/*
 * Shows the text of a BarcodeItem passed in the "Model" extra and lets the user open it as a link,
 * share it or copy it. initViews reads the item, decides whether the link card shows and registers
 * the activity as click listener on four views; onClick then routes each click by view id.
 * displayText is the state every action reads, and it stays null when no item arrives. A banner ad
 * is sized from its container and loaded through AdManager after the views are set up.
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
import app.model.BarcodeItem
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_q_r_reader_results.*

class QRReaderResultsActivity : AppCompatActivity(), View.OnClickListener {
    // Text of the scanned item; null until initViews finds a "Model" extra.
    var displayText: String? = null
    var scannedModel: BarcodeItem? = null
    // Holds the system clipboard service; android.content.ClipboardManager extends this
    // android.text type, so assigning text places plain text on the clipboard.
    var cp: ClipboardManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_reader_results)
        initViews()
        loadBannerAppAds()
    }

    private fun initViews() {
        cp = getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        // getParcelableExtra gives null when the extra is absent, leaving the text view and link
        // card as the layout defines them.
        scannedModel = intent.getParcelableExtra("Model")
        if (scannedModel != null) {
            displayText = scannedModel!!.itemImageText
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
        qrAnim.loop(true)
        ivBack.setOnClickListener(this)
        cvLink.setOnClickListener(this)
        cvShare.setOnClickListener(this)
        cvCopy.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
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
                    // For the text abc the shared body is "Scanned Text:", a newline, then "abc
                    // .".
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Scanned Text:" + "\n" + displayText + " ."
                    )
                    sendIntent.type = "text/plain"
                    // Any exception from starting the share chooser is caught and ignored.
                    startActivity(sendIntent)
                } catch (e: Exception) {

                }
            }
            R.id.cvCopy -> {
                // cp is assigned in initViews before any listener is attached, so by the time a
                // click arrives it is already set.
                if (cp != null) {
                    cp!!.text = displayText
                    Toast.makeText(this, "Text copied to clipboard.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun intentToLink(link: String) {
        try {
            // Any failure to start the viewer, such as no app able to handle the URI, is swallowed
            // with no feedback to the user.
            // "www." links carry no scheme, which no browser would accept
            val url = if (link.startsWith("www.", true)) "http://$link" else link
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
        // Pixels divided by density give dp; e.g. 720 px at density 2.0 gives 360 dp.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }
    // Called after initViews in onCreate, before layout, so the container width is usually 0 and
    // the screen width is used instead.
    private fun loadBannerAppAds(){
        val layoutBanner = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView = AdView(this)
        adView.setAdSize(getAdmobBannerSize(layoutBanner))
        adView.setAdUnitId(getString(R.string.admob_banner_id))
        AdManager.loadQrBannerAd(this, layoutBanner,adView)
    }
}
