/*
 * Creates and initializes an in-app billing processor on construction, with itself as the event
 * handler, and decides whether ads show from whether one product has been bought.
 */
package app.billing;

import android.content.Context;
import android.widget.Toast;

import com.qr.reader.maker.app.generator.R;

public class BillingAdsHelper implements com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler {

    public Context context;
    public com.anjlab.android.iab.v3.BillingProcessor billingProcessor;

    public BillingAdsHelper(Context context) {
        this.context = context;

        // The processor takes its key from a string resource and this helper as handler, so the
        // overrides below receive its events.
        billingProcessor = new com.anjlab.android.iab.v3.BillingProcessor(context, context.getString(R.string.billing_key), this);
        billingProcessor.initialize();
    }



    @Override
    public void onProductPurchased(String productId, com.anjlab.android.iab.v3.TransactionDetails details) {
        // Nothing else is notified here, so any earlier shouldGiveAds answer stays as it was.
        Toast.makeText(context, "Restart yor app to have premium version!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }



    // Ads are shown unless the "remove_ads" product has been bought
    public boolean shouldGiveAds() {
        return !billingProcessor.isPurchased("remove_ads");
    }
}
