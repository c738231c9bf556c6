package app.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

/**
 * Static helpers; each one asks shouldGiveAds before doing anything with an ad, and the follow-up
 * step in the show helpers runs whether or not an ad appears.
 */
class AdManager {

    companion object {

        // Placeholder interstitial unit id; no string resource holds one.
        private const val INTERSTITIAL_AD_UNIT_ID = "interstitial_ad_unit_id"

        /**
         * Starts loading an interstitial and returns it at once, before it has loaded. Returns
         * null when ads are not given.
         */
        fun loadQrInterstitialAdSplash(context: Context): InterstitialAd? {
            if (!BillingAdsHelper(context).shouldGiveAds()) {
                return null
            }
            val interstitialAd = InterstitialAd(context)
            interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID)
            interstitialAd.loadAd(AdRequest.Builder().build())
            return interstitialAd
        }

        /**
         * Starts the landing and finishes the splash, after the interstitial is closed when one
         * has loaded.
         */
        fun adForSplashForQrApp(activity: Activity, ad: InterstitialAd?, intent: Intent) {
            showAdThen(activity, ad) {
                // The landing is started before the splash finishes, so the task is never left
                // without a screen.
                activity.startActivity(intent)
                activity.finish()
            }
        }

        /**
         * Starts the screen, after the interstitial is closed when one has loaded.
         */
        fun adBeforeActivityForQrApp(context: Context, ad: InterstitialAd?, intent: Intent) {
            showAdThen(context, ad) { context.startActivity(intent) }
        }

        // With no loaded ad, next runs at once.
        private fun showAdThen(context: Context, ad: InterstitialAd?, next: () -> Unit) {
            // Ads are checked again at show time, so an ad loaded earlier is shown only if ads are
            // still given now.
            if (ad != null && ad.isLoaded && BillingAdsHelper(context).shouldGiveAds()) {
                // next waits for the close, so it runs once the user dismisses the ad, not when it
                // opens.
                ad.setAdListener(object : AdListener() {
                    override fun onAdClosed() {
                        next()
                    }
                })
                ad.show()
            } else {
                next()
            }
        }

        /**
         * Puts the banner in the container and loads it, when ads are given.
         */
        fun loadQrBannerAd(activity: Activity, container: LinearLayout, adView: AdView) {
            if (!BillingAdsHelper(activity).shouldGiveAds()) {
                return
            }
            // The view is added before loading, so the container holds it even while the banner is
            // empty or if loading fails.
            container.addView(adView)
            adView.loadAd(AdRequest.Builder().build())
        }

    }

}
