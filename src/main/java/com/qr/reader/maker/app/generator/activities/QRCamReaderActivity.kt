/*
 * Runs a live camera code scanner and a gallery-image decoder, and both paths end in
 * openQrResultsActivity, which labels the decoded text with a category, stores it with a date in
 * the Room database and opens the results screen. The camera preview starts from onResume only
 * when storage and camera permissions are held. Otherwise a dialog asks for them, and
 * onRequestPermissionsResult starts the preview once all are granted. Camera decodes arrive
 * through DecodeListener and are posted to the UI thread. Gallery picks pass through the cropper
 * before ZXing decodes the cropped bitmap. codeScanner is built in initViews, so it must exist
 * before any lifecycle or click method touches it.
 */
package com.qr.reader.maker.app.generator.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.billing.AdManager
import app.callback.PermissionCallback
import app.dialog.PermissionDialog
import app.model.BarcodeItem

import com.airbnb.lottie.LottieAnimationView
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.qr.reader.maker.app.generator.R
import com.qr.reader.maker.app.generator.database.QRRoomDatabase
import com.theartofdev.edmodo.cropper.CropImage

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The activity is its own click listener for the four icon buttons and its own change listener for
 * the zoom seek bar, so onClick and onProgressChanged below receive those events.
 */
class QRCamReaderActivity : AppCompatActivity(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Assigned in initViews, which onCreate calls. onResume, onPause and the click handlers all
     * run after that, so they can use it without a null check.
     */
    private lateinit var codeScanner: CodeScanner

    /**
     * Runs on every onResume. If all three permissions are held, it starts the preview at once. If
     * any is missing, it shows PermissionDialog, whose allow button requests all three together
     * with request code 1. The answer is handled in onRequestPermissionsResult. The dialog
     * therefore reappears on each resume while any permission is still missing.
     */
    private fun callForPermissions() {

        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat
                .checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        ) {


            codeScanner.startPreview()
        } else {


            // Any exception from building or showing the dialog is swallowed. In that case the
            // preview simply stays off until the next resume.
            try {

                val permissionDialog =
                    PermissionDialog(this@QRCamReaderActivity, object :
                        PermissionCallback {
                        override fun onPermissionsAllowClicked() {
                            ActivityCompat.requestPermissions(
                                this@QRCamReaderActivity, arrayOf(
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    android.Manifest.permission.CAMERA
                                ), 1
                            )
                        }
                    })
                permissionDialog.show()


            } catch (t: Exception) {
            }
        }
    }


    /**
     * Gives an anchored adaptive banner size for the current orientation, with the width given in
     * dp. For example, an unmeasured container on a 1080 px wide screen with density 2.75 gives
     * 1080 / 2.75 = 392.7, which truncates to 392 dp.
     */
    private fun getAdmobBannerSize(adContainer: LinearLayout): AdSize {
        val display = this.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        var adWidth = adContainer.width.toFloat()
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidth == 0f) {
            adWidth = widthPixels
        }

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            (adWidth / density).toInt()
        )
    }

    private fun getCategoryFromText(qrData: String): String {

        var category = "WEB LINKS"

        if (qrData.startsWith("tel", true)) {

            category = "PHONE QR"

        } else if (qrData.startsWith("WIFI", true) || qrData.startsWith("ssid", true)) {

            category = "WIFI"

        } else if (qrData.startsWith("phone", true)) {

            // A "phone" prefix is labelled TEXT here, while a "tel" prefix, checked earlier, is
            // labelled PHONE QR.
            category = "TEXT"

        } else if (qrData.startsWith("email", true) || qrData.startsWith("mailto", true)) {

            category = "EMAIL"

        } else if (qrData.startsWith("sms", true) || qrData.startsWith("message", true)) {

            category = "SMS"

        } else if (qrData.startsWith("instagram://", true)) {

            category = "INSTAGRAM"

        } else if (qrData.startsWith("facebook://", true) || qrData.startsWith("fb://", true)) {

            category = "FACEBOOK"

        } else if (qrData.startsWith("whatsapp://", true)) {

            category = "WHATSAPP"

        } else if (qrData.startsWith("twitter://", true)) {

            category = "TWITTER"

        } else if (qrData.startsWith("www.youtube.com", true)) {

            category = "YOUTUBE"

        } else if (qrData.startsWith("viber", true)) {

            category = "VIBER"

        } else if (qrData.startsWith("address", true) || qrData.startsWith("latitude", true) || qrData.startsWith(
                "longitude",
                true
            )
        ) {

            category = "LOCATION"

        } else if (qrData.startsWith("snapchat://", true)) {

            category = "SNAPCHAT"

        } else if (qrData.startsWith("spotify:", true)) {

            category = "SPOTIFY"

        } else if (qrData.startsWith("name", true) || qrData.startsWith("vcard", true)) {

            category = "CONTACTS"

        } else if (qrData.startsWith("linkedin", true)) {

            category = "LINKEDIN"

        } else if (qrData.startsWith("http://", true) || qrData.startsWith("https://", true) || qrData.startsWith("www.", true)) {

            category = "WEB LINKS"

        } else {

            category = "TEXT"
        }


        return category
    }


    /**
     * Decodes one code from a still image. The bitmap's ARGB pixels go into an IntArray of width ×
     * height entries, so a 1000 × 1000 image needs one million ints. They are then turned into
     * luminance, binarized, and passed to a MultiFormatReader with no hints, which tries every
     * format it supports.
     */
    private fun getQrFromImage(conBitmap: Bitmap) {

        val intArray = IntArray(conBitmap.width * conBitmap.height)

        //copy pixel data from the Bitmap into the 'intArray' array
        conBitmap.getPixels(intArray, 0, conBitmap.width, 0, 0, conBitmap.width, conBitmap.height)

        val source = RGBLuminanceSource(conBitmap.width, conBitmap.height, intArray)

        val bitmap = BinaryBitmap(HybridBinarizer(source))
        // ZXing's decode throws NotFoundException when no code is found, which takes the "No QR
        // Found." branch below.
        val result = try { MultiFormatReader().decode(bitmap) } catch (e: NotFoundException) { null }

        if (result != null) {
            val barcode = result.text

            Log.d(TAG, "Scanned fro image: $barcode")

            // The format name is the enum name of the ZXing format, such as QR_CODE. It is stored
            // alongside the text.
            openQrResultsActivity(barcode, result.barcodeFormat.name)

        } else {
            Toast.makeText(this, "No QR Found.", Toast.LENGTH_SHORT).show()
            Log.d(TAG, "Scanned: Failed from image.")
        }

    }

    /**
     * Must run after setContentView because it looks up views. It wires the buttons, the seek bar
     * and the scanner view, then creates and configures codeScanner.
     */
    private fun initViews() {

        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivGallery).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivFlashLight).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCameraChange).setOnClickListener(this)

        val scannerView =
            findViewById<CodeScannerView>(R.id.scanner_view)

        // In SINGLE scan mode the scanner stops after one decode. Tapping the scanner view
        // restarts the preview for another scan.
        scannerView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                codeScanner.startPreview()
            }
        })


        findViewById<LottieAnimationView>(R.id.qrAnimation).loop(true)

//Handling Zoom of Scanner
        findViewById<AppCompatSeekBar>(R.id.seekBar).setOnSeekBarChangeListener(this)

        codeScanner =
            CodeScanner(this, scannerView)

        // These settings start the scanner on the back camera with the flash off. This matches the
        // initial isBackCam value and the flash-off icon handling in onClick.
        codeScanner.camera = CodeScanner.CAMERA_BACK
        codeScanner.formats = CodeScanner.ALL_FORMATS
        codeScanner.autoFocusMode = AutoFocusMode.SAFE
        codeScanner.scanMode = ScanMode.SINGLE
        codeScanner.isAutoFocusEnabled = true
        codeScanner.isFlashEnabled = false
        codeScanner.decodeCallback = DecodeListener(this)
        codeScanner.errorCallback = ErrorListener(this)
    }

    /**
     * A nested class with no implicit outer reference, so it holds the activity explicitly. The
     * error toast is posted through runOnUiThread because Toast needs the UI thread.
     */
    class ErrorListener(private val activity: QRCamReaderActivity) : ErrorCallback {
        override fun onError(error: Exception) {
            activity.runOnUiThread(ErrorToastTask(error))
        }

        inner class ErrorToastTask(
            private val error: Exception,
        ) : Runnable {
            override fun run() {
                Toast.makeText(
                    activity,
                    "Camera initialization error: ${error.message}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

    }

    /**
     * Receives each decoded Result and posts DecodeResultTask to the UI thread. The task reads the
     * activity's TAG and calls openQrResultsActivity through the stored reference.
     */
    class DecodeListener(private val activity: QRCamReaderActivity) : DecodeCallback {
        override fun onDecoded(result: Result) {
            activity.runOnUiThread(DecodeResultTask(result))
        }

        inner class DecodeResultTask(
            private val result: Result,
        ) : Runnable {
            /**
             * On the UI thread, it shows the text, vibrates for 300 ms and plays the beep. After
             * 350 ms it releases the player and opens the results. The delay gives the tone time
             * to play before the screen changes.
             */
            override fun run() {
                Log.d(activity.TAG, "Check ${result.barcodeFormat.name}")
                Toast.makeText(activity, "Scan result: ${result.text}", Toast.LENGTH_LONG).show()
                if (result.text != null) {

                    val vibBro =
                        activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

                    // API 26 and later take a VibrationEffect. Older versions use the millisecond
                    // overload.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibBro.vibrate(
                            VibrationEffect.createOneShot(
                                300,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                    } else {
                        //deprecated in API 26
                        vibBro.vibrate(300)
                    }

                    val mPlayer = MediaPlayer.create(activity, R.raw.ic_beep_sound_tone)
                    mPlayer.start()

                    // Created while running on the UI thread, so the delayed block also runs on
                    // the main looper, where starting an activity is allowed.
                    val handler = Handler()
                    handler.postDelayed({

                        mPlayer.release()

                        activity.openQrResultsActivity(result.text, result.barcodeFormat.name)

                    }, 350)

                }

            }
        }

    }


    /**
     * Shared by the camera path and the image path. It stamps the item with today's date,
     * formatted as day, short month name in the default locale and four-digit year. The item is
     * inserted into the scanned table before the results activity is started, and the same
     * BarcodeItem is passed in the "Model" extra.
     */
    fun openQrResultsActivity(barcode: String, barcodeFormat: String) {

        val c = Calendar.getInstance()

        val date = c.time

        val formatter = SimpleDateFormat("dd-MMM-yyyy")

        val formattedDate = formatter.format(date)

        val sarModel =
            BarcodeItem(barcode, barcodeFormat, getCategoryFromText(barcode), formattedDate)

        // The insert runs on the calling thread, which is the UI thread on both paths.
        val db: QRRoomDatabase = QRRoomDatabase.getInstance(this)

        db.getScannedDao().insertSingle(sarModel)

        val intent =
            Intent(
                this@QRCamReaderActivity,
                QRReaderResultsActivity::class.java
            )

        intent.putExtra("Model",

            sarModel


        )

        startActivity(intent)
    }

    /**
     * Builds an AdView sized by getAdmobBannerSize and hands it with its container to AdManager.
     * When called from onCreate, the container may not be measured yet, which the zero-width
     * fallback there handles.
     */
    private fun loadBannerAppAds() {

        //getting banner ad and assigning id
        val adContainer = findViewById<LinearLayout>(R.id.bannerContainer)

        val admobBannerAdView = AdView(this)

        admobBannerAdView.adSize = getAdmobBannerSize(adContainer)

        admobBannerAdView.adUnitId = getString(R.string.admob_banner_id)

        AdManager.loadQrBannerAd(
            this@QRCamReaderActivity,
            adContainer,
            admobBannerAdView
        )

    }


    /**
     * Public rather than private because the nested listener classes read it through their
     * activity reference.
     */
    val TAG = "SCANNERLOGS:"


    /**
     * Releases the camera whenever the activity leaves the foreground. The preview only comes back
     * through onResume's permission check.
     */
    override fun onPause() {
        codeScanner.releaseResources()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        callForPermissions()
    }


    /**
     * Request code 1 here is the permission request from callForPermissions. The gallery also uses
     * 1, but that result arrives in onActivityResult, so the two never meet. If any permission is
     * denied, nothing happens until the next resume asks again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The preview starts only when storage and camera are all granted.
        if (requestCode == 1 && (grantResults.isNotEmpty()) && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            Toast.makeText(this, "Permissions are granted.", Toast.LENGTH_SHORT).show()
            codeScanner.startPreview()
        }

    }


    /**
     * setContentView must come before initViews and loadBannerAppAds, because both look up views
     * by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_cam_reader)
        initViews()
        loadBannerAppAds()

    }

    /**
     * Applies every seek bar change directly as the scanner zoom. Exceptions the scanner throws
     * for a zoom it cannot apply are swallowed, so the bar simply has no effect then.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

        try {
            codeScanner.zoom = progress
        } catch (e: Exception) {
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}


    /**
     * Tracks which camera is selected so the switch button can toggle it. It starts true to match
     * CAMERA_BACK in initViews.
     */
    private var isBackCam = true


    /**
     * Back and gallery both turn the flash off and reset the flash icon before leaving the live
     * view. The flash button toggles isFlashEnabled and swaps the icon. The camera button flips
     * between front and back, and its icon shows the camera it will switch to next.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.ivBack -> {

                onBackPressed()

                codeScanner.isFlashEnabled = false

                Glide.with(this@QRCamReaderActivity).load(R.drawable.ic_flashlight_qr_icon_off)
                    .into(findViewById<ImageView>(R.id.ivFlashLight))
            }

            R.id.ivGallery -> {

                openGalleryForImagePicker()
                codeScanner.isFlashEnabled = false

                Glide.with(this@QRCamReaderActivity).load(R.drawable.ic_flashlight_qr_icon_off)
                    .into(findViewById<ImageView>(R.id.ivFlashLight))
            }

            R.id.ivFlashLight -> {

                if (codeScanner.isFlashEnabled) {
                    codeScanner.isFlashEnabled = false

                    Glide.with(this@QRCamReaderActivity).load(R.drawable.ic_flashlight_qr_icon)
                        .into(findViewById<ImageView>(R.id.ivFlashLight))

                } else {
                    codeScanner.isFlashEnabled = true

                    Glide.with(this@QRCamReaderActivity).load(R.drawable.ic_flashlight_qr_icon_off)
                        .into(findViewById<ImageView>(R.id.ivFlashLight))

                }

            }

            R.id.ivCameraChange -> {

                if (isBackCam) {
                    codeScanner.camera = CodeScanner.CAMERA_FRONT

                    Glide.with(this@QRCamReaderActivity).load(R.drawable.ic_back_cam_icon)
                        .into(findViewById<ImageView>(R.id.ivCameraChange))

                    isBackCam = false

                } else {

                    codeScanner.camera = CodeScanner.CAMERA_BACK
                    isBackCam = true

                    Glide.with(this@QRCamReaderActivity).load(R.drawable.ic_front_cam_icon)
                        .into(findViewById<ImageView>(R.id.ivCameraChange))

                }

            }

        }

    }

    /**
     * Loads the whole image at full resolution from the content resolver. It can throw for an
     * unreadable URI, and the caller catches that.
     */
    private fun uriToBitmap(uri: Uri?): Bitmap {
        return MediaStore.Images.Media.getBitmap(contentResolver, uri)
    }

    /**
     * Requires read and write storage permission, and without them only shows a toast. It launches
     * a chooser for any image type with request code 1, whose result opens the cropper in
     * onActivityResult.
     */
    private fun openGalleryForImagePicker() {
        if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            val intent = Intent().apply {
                type = "image/*"
                action = Intent.ACTION_GET_CONTENT
            }

            startActivityForResult(
                Intent.createChooser(intent, "Select Image for QR Detection."),
                1
            )

        } else {
            Toast.makeText(this, "Grant storage permission first.", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * A two-stage flow. Request code 1 returns the picked image URI and sends it to the cropper.
     * The crop result then returns with the cropper's own request code and is decoded. Cancelling
     * the picker shows a toast. Any non-OK crop result shows a toast and then calls onBackPressed,
     * which leaves this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            1 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {

                    try {
                        val currentImageUri: Uri? = data.data

                        if (currentImageUri != null) {

                            // The cropper returns to this activity with
                            // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, which the next branch
                            // handles.
                            CropImage.activity(currentImageUri).start(this)
                        }

                    } catch (e: Exception) {
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(this, "Cannot get image.", Toast.LENGTH_SHORT).show()
                }

            }

            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {


                // The crop result is read from the returned intent before the result code is
                // checked, and its uri is used only when the code is RESULT_OK.
                val result =
                    CropImage.getActivityResult(data)
                if (resultCode == Activity.RESULT_OK) {

                    try {

                        val currentImageUri: Uri? = result.uri

                        if (currentImageUri != null) {

                            // Loading the full bitmap can throw for unreadable URIs. The
                            // surrounding catch swallows that.
                            val bitmap = uriToBitmap(currentImageUri)

                            if (bitmap != null) {

                                getQrFromImage(bitmap)
                            }
                        }
                    } catch (e: Exception) {
                    }

                } else {

                    Toast.makeText(this, "Cannot crop image.", Toast.LENGTH_SHORT).show()
                    onBackPressed()

                }
            }
        }


    }

}
