/*
 * Landing screen of the QR app. onCreate inflates a drawer layout and wires click listeners. It
 * also sets up billing, a four-column category grid, a banner ad and an interstitial ad, and shows
 * a privacy dialog until the user agrees. Every onResume checks storage and camera permissions.
 * When all are granted it creates two folders on external storage; otherwise a dialog leads to a
 * request with code 1, and onRequestPermissionsResult creates the folders once all are granted.
 * Grid taps open generator screens through AdManager with the interstitial held in admobAd, while
 * toolbar and drawer-header taps go through onClick.
 */
package com.qr.reader.maker.app.generator.activities

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.app.AppCompatActivity

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import app.ui.adapter.CategoryAdapter
import app.dialog.ExitDialog
import app.dialog.PermissionDialog
import app.dialog.PrivacyPolicyDialog
import app.billing.AdManager
import app.billing.BillingAdsHelper
import app.billing.CategoryListProvider
import app.billing.IntentHelper
import app.callback.ExitCallback
import app.callback.ItemClickListener
import app.callback.PermissionCallback
import app.callback.PolicyCallback

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.navigation.NavigationView
import com.qr.reader.maker.app.generator.R
import com.qr.reader.maker.app.generator.generator_activities.QRClipboardCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QREmailCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRFbCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRInstagramCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRLocationCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRPhoneCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRSmsCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRSnapchatCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRSpotifyCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRTextCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRViberCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRWeblinksCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRWhatsAppCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRWifiCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QrTwitterCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QrYoutubeCreateActivity

import java.io.File

/**
 * The activity is its own click listener for the toolbar and drawer header views, its own
 * ItemClickListener for the category grid, and its own billing handler.
 */
@Suppress("DEPRECATION")
class QrAppLandingActivity : AppCompatActivity(), View.OnClickListener, ItemClickListener, BillingProcessor.IBillingHandler {

    /**
     * Tag for the debug log lines written when callForDirectories creates a folder.
     */
    private val TAG = "MainLogger"

    /**
     * Created and initialized in initViews; the cvAds drawer card uses it to start the
     * "remove_ads" purchase, so initViews must run before any click reaches onClick.
     */
    private lateinit var billingProcessor: BillingProcessor

    /**
     * Built in initViews with this activity as its argument.
     */
    private lateinit var billingHelper: BillingAdsHelper
    /**
     * Built once in initViews and shared by the back button and the ivBack icon, so both show the
     * same dialog instance.
     */
    private lateinit var exitDialog: ExitDialog
    /**
     * The "QRPrefs" file, opened in initViews; it holds the "dialog" flag that decides whether the
     * privacy dialog is shown.
     */
    private lateinit var sharedPrefs: SharedPreferences
    /**
     * Filled in onCreate by loadInterstitialAppAds and handed to AdManager on every grid tap; it
     * is nullable, so AdManager can receive null.
     */
    var admobAd: InterstitialAd? = null

    /**
     * Builds two folder paths under the external storage root, ".Generated Temps" and "Generated
     * QR", both inside "QR Reader 2020". It creates each folder only when it does not exist yet.
     * Because it runs on every resume once permissions are held, folders that already exist are
     * left untouched.
     */
    private fun callForDirectories() {
        var dirQr: File? = null
        var dirTemp: File? = null
        // When external storage is not mounted, a toast is shown and nothing is created.
        if (android.os.Environment.getExternalStorageState() != android.os.Environment.MEDIA_MOUNTED) {
            Toast.makeText(this, "No Storage Available", Toast.LENGTH_SHORT).show()
            return
        } else {
            // The path ends with a separator, but File treats it as the same folder, so exists and
            // mkdirs act on ".Generated Temps" itself.
            dirTemp =
                File(android.os.Environment.getExternalStorageDirectory().toString() + java.io.File.separator + "QR Reader 2020" + java.io.File.separator + ".Generated Temps" + java.io.File.separator)

            dirQr =
                File(android.os.Environment.getExternalStorageDirectory().toString() + java.io.File.separator + "QR Reader 2020" + java.io.File.separator + "Generated QR" + java.io.File.separator)

        }
        if (dirTemp == null) {
            throw NullPointerException()
        } else {
            // check if directory exists or not.
            val success = dirTemp.exists()

            // if it is not found then make new directories
            if (!success) {
                // mkdirs also creates the missing parent "QR Reader 2020", so the first call here
                // builds the whole chain; its boolean result is not checked.
                dirTemp.mkdirs()
                Log.d(TAG, "Dir make Scanned QR")
            }
        }
        if (dirQr == null) {
            throw NullPointerException()
        } else {
            // check if directory exists or not.
            val success = dirQr.exists()

            // if it is not found then make new directories
            if (!success) {
                // By this point the parent already exists from the earlier mkdirs, unless that
                // call failed.
                dirQr.mkdirs()
                Log.d(TAG, "Dir make Generated QR")
            }
        }
    }

    /**
     * All three permissions (read storage, write storage, camera) must be granted before the
     * folders are made. If any one is missing, a PermissionDialog is shown, and the system request
     * is sent only when the user taps allow in that dialog. Since onResume calls this, the dialog
     * reappears each time the activity returns while any permission is still denied.
     */
    private fun callForPermissions() {
        if ((androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) && (androidx.core.content.ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED) && (androidx.core.content.ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            callForDirectories()
        } else {
            try {
                val permissionDialog = PermissionDialog(this, object : PermissionCallback {
                    override fun onPermissionsAllowClicked() {
                        // Request code 1 is what onRequestPermissionsResult checks, so the two
                        // values must stay equal.
                        androidx.core.app.ActivityCompat.requestPermissions(
                            this@QrAppLandingActivity, arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            ),
                            1
                        )
                    }
                })
                permissionDialog.show()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns an anchored adaptive banner size whose width is the container width in dp. A width
     * of 0 (the container has not been laid out yet, as in onCreate) falls back to the full screen
     * width. For example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private fun getAdmobBannerSize(layout: LinearLayout): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density

        var adWidthPixels = layout.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            adWidth
        )
    }

    /**
     * Order matters: the prefs, exit dialog and billing objects are set up before any listener is
     * attached, because the click handlers use them. All views are looked up in the layout set by
     * onCreate, so this method must run after setContentView.
     */
    private fun initViews() {
        sharedPrefs = getSharedPreferences("QRPrefs", MODE_PRIVATE)
        exitDialog = ExitDialog(this, object : ExitCallback {
            // finish closes this activity, and finishAffinity also closes the activities below it
            // in the task that share its affinity.
            override fun exitTheApp() {
                finish()
                finishAffinity()
            }
        })
        billingHelper = BillingAdsHelper(this)
        // The third argument registers this activity as the listener for the
        // BillingProcessor.IBillingHandler callbacks below.
        billingProcessor = BillingProcessor(this, getString(R.string.billing_key), this)
        billingProcessor.initialize()
        // onItemClicked switches on the position the adapter reports and handles only 0 to 15; a
        // position outside that range opens nothing.
        val list = CategoryListProvider.fillCategoryList()
        val adapter = CategoryAdapter(this, list, this)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // header view of the navigation drawer
        val v: View = findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)

        val ivBackDrawer = v.findViewById<ImageView>(R.id.ivBackDrawer)
        ivBackDrawer.setOnClickListener(this)
        val cvRate = v.findViewById<CardView>(R.id.cvRate)
        cvRate.setOnClickListener(this)
        val cvShare = v.findViewById<CardView>(R.id.cvShare)
        cvShare.setOnClickListener(this)
        val cvPrivacy = v.findViewById<CardView>(R.id.cvPrivacy)
        cvPrivacy.setOnClickListener(this)
        val cvAds = v.findViewById<CardView>(R.id.cvAds)
        cvAds.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDrawer).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivGallery).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivQrReader).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivHistory).setOnClickListener(this)
    }

    /**
     * The size and ad unit id are set on the AdView before AdManager.loadQrBannerAd receives it
     * together with the container.
     */
    private fun loadBannerAppAds() {
        val adContainer = findViewById<LinearLayout>(R.id.bannerContainer)
        val bannerAdView = AdView(this)
        bannerAdView.adSize = getAdmobBannerSize(adContainer)
        bannerAdView.adUnitId = getString(R.string.admob_banner_id)
        AdManager.loadQrBannerAd(this, adContainer, bannerAdView)
    }

    /**
     * Runs once per onCreate, so every grid tap during this activity's lifetime gets the same
     * object.
     */
    private fun loadInterstitialAppAds() {
        admobAd = AdManager.loadQrInterstitialAdSplash(this)
    }

    private fun openExitDialog() {
        try {
            exitDialog.show()
        } catch (e: Exception) {
        }
    }

    /**
     * The flag defaults to true, so the dialog shows on first launch. Only agreePolicy stores
     * false, which stops it on later launches. Closing the dialog any other way keeps the flag
     * true, so it shows again on the next onCreate.
     */
    private fun showPrivacyDialog() {
        try {
            if (sharedPrefs.getBoolean("dialog", true)) {
                val privacyPolicyDialog = PrivacyPolicyDialog(this, object : PolicyCallback {
                    override fun agreePolicy() {
                        sharedPrefs.edit().putBoolean("dialog", false).apply()
                    }
                })
                privacyPolicyDialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The billing callbacks do nothing. The BillingProcessor.IBillingHandler interface requires
     * them to be implemented.
     */
    override fun onBillingInitialized() {
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
    }

    override fun onPurchaseHistoryRestored() {
    }

    /**
     * super is never called, so the back key never closes the activity directly; it always goes
     * through the exit dialog.
     */
    override fun onBackPressed() {
        openExitDialog()
    }

    /**
     * A null view or an id not listed here matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackDrawer -> {
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(findViewById<NavigationView>(R.id.navigationView))
            }
            R.id.cvRate -> {
                IntentHelper.intentToPlayStore(this)
            }
            R.id.cvShare -> {
                IntentHelper.shareToFriend(this)
            }
            R.id.cvPrivacy -> {
                IntentHelper.goToPrivacyPolicy(this)
            }
            R.id.cvAds -> {
                // The purchase flow is started with this activity as its host; the outcome arrives
                // in the empty billing callbacks above.
                billingProcessor.purchase(this, "remove_ads")
            }
            R.id.ivBack -> {
                openExitDialog()
            }
            R.id.ivDrawer -> {
                findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(findViewById<NavigationView>(R.id.navigationView))
            }
            R.id.ivGallery -> {
                val intent = Intent(this, QRGalleryActivity::class.java)
                startActivity(intent)
            }
            R.id.ivQrReader -> {
                // The scale animation is started and the camera screen is launched right away,
                // without waiting for the animation to end.
                val myAnim = AnimationUtils.loadAnimation(this, R.anim.scale_anim)
                findViewById<ImageView>(R.id.ivQrReader).startAnimation(myAnim)
                val intent = Intent(this, QRCamReaderActivity::class.java)
                startActivity(intent)
            }
            R.id.ivHistory -> {
                val intent = Intent(this, QRHistoryActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * setContentView must come first, since initViews and loadBannerAppAds look up views in this
     * layout. The permission check is not run here, because onResume follows onCreate and runs it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_landing_drawer)
        initViews()
        loadBannerAppAds()
        loadInterstitialAppAds()
        showPrivacyDialog()
    }

    /**
     * Each of the 16 positions builds an explicit intent for one generator screen. It does not
     * call startActivity here; it passes the intent and the interstitial to
     * AdManager.adBeforeActivityForQrApp.
     */
    override fun onItemClicked(pos: Int) {
        when (pos) {
            0 -> {
                val intent = Intent(this, QRPhoneCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            1 -> {
                val intent = Intent(this, QRSmsCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            2 -> {
                val intent = Intent(this, QREmailCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            3 -> {
                val intent = Intent(this, QRClipboardCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            4 -> {
                val intent = Intent(this, QRWifiCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            5 -> {
                val intent = Intent(this, QRWeblinksCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            6 -> {
                val intent = Intent(this, QRTextCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            7 -> {
                val intent = Intent(this, QRLocationCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            8 -> {
                val intent = Intent(this, QRFbCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            9 -> {
                val intent = Intent(this, QRInstagramCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            10 -> {
                val intent = Intent(this, QRWhatsAppCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            11 -> {
                val intent = Intent(this, QRViberCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            12 -> {
                val intent = Intent(this, QRSnapchatCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            13 -> {
                val intent = Intent(this, QRSpotifyCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            14 -> {
                val intent = Intent(this, QrTwitterCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
            15 -> {
                val intent = Intent(this, QrYoutubeCreateActivity::class.java)
                AdManager.adBeforeActivityForQrApp(this, admobAd, intent)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results for other request codes are left to the superclass call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The directories are created only once every permission of the request is granted.
        // Request code 1 has to match the one passed in callForPermissions.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // permission was granted
            Toast.makeText(this, "Permissions are granted.", Toast.LENGTH_SHORT).show()
            // This creates the folders right away instead of waiting for the next onResume.
            callForDirectories()
        }
    }

    /**
     * Runs after onCreate and each time the activity comes back to the foreground, so the
     * permission check and the folder creation repeat every time.
     */
    override fun onResume() {
        super.onResume()
        callForPermissions()
    }
}
