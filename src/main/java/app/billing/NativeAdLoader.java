package app.billing;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.qr.reader.maker.app.generator.R;

/**
 * Fills a container with an ad once one has loaded; a container whose ad never loads stays empty.
 */
public class NativeAdLoader {

    /**
     * Each call builds a new view, so two calls on one container can add two ads.
     */
    public static void loadNativeAd(Context context, final LinearLayout container) {
        if (!new BillingAdsHelper(context).shouldGiveAds()) {
            return;
        }
        final AdView adView = new AdView(context);
        // Medium rectangle is the fixed 300 x 250 dp banner size.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(context.getString(R.string.admob_banner_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Added only on load, so a failed load never takes space in the layout.
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
