/*
 * Shows the generated QR images stored in a fixed folder on external storage as a two-column grid,
 * and opens a tapped image in the viewer behind an interstitial ad. onCreate only wires the back
 * button and loads the banner and interstitial ads. The list is built in onResume, and only when
 * both storage permissions are held, so it is rebuilt every time the screen comes back, for
 * example after an image was deleted in the viewer. Without permission it asks once with request
 * code 1, and a grant reported to onRequestPermissionsResult builds the list as well. initList
 * fills listCapturedSnaps from the folder and then either shows the empty layout or calls
 * setAdapter, which reverses the list and installs the grid.
 */
package com.qr.reader.maker.app.generator.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import androidx.appcompat.app.AppCompatActivity

import app.ui.adapter.GalleryAdapter
import app.billing.AdManager
import app.callback.FileItemClickListener
import app.model.FileItem

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.qr.reader.maker.app.generator.R

import kotlinx.android.synthetic.main.activity_q_r_gallery.*

import java.io.File

class QRGalleryActivity : AppCompatActivity() {

    /**
     * Raw listing of the folder from the latest initList; lateinit, and assigned only when the
     * path exists and is a directory.
     */
    private lateinit var listFilesCaptured: Array<File>
    private lateinit var file: File
    /**
     * Count of entries in the latest listing; the loop in initList copies exactly this many items.
     */
    var filesLenghtForList = 0

    private var admobAd: InterstitialAd? = null
    /**
     * Cleared and refilled by each initList, then reversed in place by setAdapter, so the grid
     * shows entries in the reverse of the order listFiles returned them.
     */
    private var listCapturedSnaps: ArrayList<FileItem> = ArrayList()
    // Set once storage has been asked for, so the resume after the answer does not ask again.
    private var permissionsAsked = false

    /**
     * Converts the container width from pixels to dp for an adaptive anchored banner. Called from
     * onCreate, before layout, so the width is usually 0 and the screen width is used: 1080 px at
     * density 2.75 gives 392 dp.
     */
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

    /**
     * Every entry in the folder, file or subfolder alike, becomes a FileItem of its name and
     * absolute path; nothing is filtered by type.
     */
    private fun initList() {
        listCapturedSnaps.clear()
        val directory = (Environment.getExternalStorageDirectory().toString() + File.separator + "QR Reader 2020" + File.separator + "Generated QR" + File.separator)
        file = File(directory)
        if (file.exists()) {
            if (file.isDirectory) {
                // listFiles returns null when the folder cannot be read, which counts as empty.
                listFilesCaptured = file.listFiles() ?: arrayOf()
                try {
                    filesLenghtForList = listFilesCaptured.size
                } catch (e: Exception) {
                }
                for (i in 0 until filesLenghtForList) {
                    listCapturedSnaps.add(
                        FileItem(
                            listFilesCaptured[i].name,
                            listFilesCaptured[i].absolutePath
                        )
                    )
                }
            }
        }

        // With no folder, or nothing in it, the empty state shows.
        if (listCapturedSnaps.isEmpty()) {
            recyclerView.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
            setAdapter()
        }
    }

    private fun initViews() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun loadBannerAppAds() {
        val adContainer: LinearLayout = findViewById(R.id.bannerContainer)
        val adView = AdView(this)
        adView.adSize = getAdmobBannerSize(adContainer)
        adView.adUnitId = getString(R.string.admob_banner_id)
        AdManager.loadQrBannerAd(this, adContainer, adView)
    }

    private fun loadInterstitialAppAds() {
        admobAd = AdManager.loadQrInterstitialAdSplash(this)
    }

    /**
     * Runs only after initList has cleared and rebuilt the list, so the list is reversed once per
     * build; any failure leaves the grid without an adapter.
     */
    private fun setAdapter() {
        try {
            listCapturedSnaps.reverse()
        } catch (e: Exception) {
        }
        try {
            if (listCapturedSnaps.size > 0) {
                val gridLayoutManager = GridLayoutManager(this, 2)
                val adapter = GalleryAdapter(this, listCapturedSnaps,
                object: FileItemClickListener {
                    override fun onItemClicked(item: FileItem) {
                        val intent = Intent(this@QRGalleryActivity, QRGalleryViewerActivity::class.java)
                        intent.putExtra("Model", item)

                        // The viewer intent and the interstitial, which may still be null if it
                        // has not loaded, are handed to AdManager instead of the viewer being
                        // started here.
                        AdManager.adBeforeActivityForQrApp(this@QRGalleryActivity, admobAd, intent)
                    }
                })

                // Ad and empty rows take both columns so they sit alone on a row, and items fill
                // one column each; any other view type also falls back to one column.
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // ad and empty rows take both columns
                        when (adapter.getItemViewType(position)) {
                            adapter.USER_AD_TYPE -> return 2
                            adapter.USER_LAYOUT_TYPE -> return 1
                            adapter.USER_EMPTY_TYPE -> return 2
                        }
                        return 1
                    }
                }

                recyclerView.layoutManager = gridLayoutManager
                recyclerView.adapter = adapter
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_gallery)
        initViews()

        //loadAds
        loadBannerAppAds()
        loadInterstitialAppAds()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1 matches the request sent from onResume; only the first result, the read
        // permission, decides whether the list is built.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permissions are granted.", Toast.LENGTH_SHORT).show()
                initList()
            }
        }
    }

    /**
     * Builds the list on every resume once both permissions are held; otherwise it asks at most
     * once, because closing the permission dialog resumes the activity again.
     */
    override fun onResume() {
        super.onResume()
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            initList()
        } else if (!permissionsAsked) {
            // Asked once per screen: onResume runs again after the permission dialog closes.
            permissionsAsked = true
            androidx.core.app.ActivityCompat.requestPermissions(
                this, arrayOf<String>(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                , 1
            )
        }
    }
}
