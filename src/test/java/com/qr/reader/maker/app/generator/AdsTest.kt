/*
 * Checks that an app with no purchase asks for ads, that no interstitial, banner or native ad ever
 * fills under Robolectric, and that neither the splash hand-off nor the exit dialog waits for an
 * ad to load.
 */
package com.qr.reader.maker.app.generator

import android.widget.LinearLayout
import app.billing.BillingAdsHelper
import app.dialog.ExitDialog
import com.google.android.gms.ads.AdView
import com.qr.reader.maker.app.generator.activities.QRSplashActivity
import com.qr.reader.maker.app.generator.activities.QrAppLandingActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Ads for an unpaid app: banner, interstitial and native ads that never fill, and screens that open regardless. */
class AdsTest : AppTestBase() {
    @Test
    fun unpaidAppGetsAdsThatNeverFillAndScreensOpenAtOnce() {
        // With no purchase recorded, the billing helper reports that ads are due.
        assertTrue(BillingAdsHelper(app).shouldGiveAds())
        val splash = Robolectric.buildActivity(QRSplashActivity::class.java).setup().get()
        assertFalse(splash.admobAd!!.isLoaded)
        // The splash hands off after 5 seconds of main-looper time even though its ad never
        // loaded.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(QrAppLandingActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        val landing = Robolectric.buildActivity(QrAppLandingActivity::class.java).setup().get()
        idle()
        assertFalse(landing.admobAd!!.isLoaded)
        val banner = landing.findViewById<LinearLayout>(R.id.bannerContainer)
        assertTrue(banner.getChildAt(0) is AdView)
        // The banner gets a width from the layout, but its height stays 0 because no ad filled it.
        assertTrue(banner.width > 0 && banner.height == 0)
        landing.onBackPressed()
        idle()
        // The exit dialog still opens, and its native slot stays empty.
        assertEquals(0, (ShadowDialog.getLatestDialog() as ExitDialog).nativeContainer.childCount)
    }
}
