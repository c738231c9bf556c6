package com.qr.reader.maker.app.generator.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import app.billing.AdManager
import com.google.android.gms.ads.InterstitialAd
import com.qr.reader.maker.app.generator.R

class QRSplashActivity : AppCompatActivity() {
    var admobAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_splash)
        initInterstitialAds()
    }

    private fun initInterstitialAds() {
        // The interstitial starts loading as soon as the splash opens, so it has the 5 second
        // delay to finish before being used.
        admobAd = AdManager.loadQrInterstitialAdSplash(this)
    }


    private fun moveToLanding() {
        val intent = Intent(this, QrAppLandingActivity::class.java)
        // The interstitial may still be null or unloaded here, and the landing intent is handed to
        // AdManager to start.
        AdManager.adForSplashForQrApp(this, admobAd, intent)
    }

    private val handler = Handler()
    private val landingTask = Runnable { moveToLanding() }

    override fun onResume() {
        super.onResume()
        // The delay is posted on every resume and cancelled on pause, so coming back to the splash
        // waits the full delay again and moveToLanding runs once.
        handler.postDelayed(landingTask, 5000)
    }

    override fun onPause() {
        handler.removeCallbacks(landingTask)
        super.onPause()
    }

}
