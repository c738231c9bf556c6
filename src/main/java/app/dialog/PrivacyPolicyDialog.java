/*
 * Loads the privacy policy page, whose address is a string resource, into a WebView inside a
 * non-cancelable dialog, and shows a spinner while each page loads. The agree card is the only way
 * out: it closes the dialog and then notifies the PolicyCallback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callback.PolicyCallback;

import com.qr.reader.maker.app.generator.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {

    public MKLoader mkLoader;
    public WebView webView;

    public Context context;
    public PolicyCallback policyCallback;

    public PrivacyPolicyDialog(Context context, PolicyCallback policyCallback) {
        super(context);

        this.context        = context;
        this.policyCallback = policyCallback;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_privacy);

        setCancelable(false);

        webView  = findViewById(R.id.webView);
        mkLoader = findViewById(R.id.mkLoader);

        // JavaScript and DOM storage are switched on so pages that need scripts or local storage
        // render.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        try {
            // The load starts here. The WebViewClient installed next also keeps links followed
            // inside the page in this WebView rather than handing them to a browser.
            webView.loadUrl(context.getString(R.string.privacy_policy));

            // Show the loader while the policy page is loading
            webView.setWebViewClient(new WebViewClient()
            {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // Fires on every page start, including links followed inside the policy, so
                    // the spinner returns for each navigation.
                    mkLoader.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // GONE removes the spinner from the layout entirely once a page finishes.
                    mkLoader.setVisibility(View.GONE);
                }
            });
        }
        catch (Exception e) {
            // A failure here is printed and onCreate carries on, so the agree card below is still
            // wired.
            e.printStackTrace();
        }

        findViewById(R.id.cvAgree).setOnClickListener(this);
    }



    private void dismissIt() {
        try {
            dismiss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cvAgree:
                // Unlike the other dialogs, this dismisses before notifying. Because dismissIt
                // swallows errors, agreePolicy still runs if the dismiss fails.
                dismissIt();
                policyCallback.agreePolicy();
                break;
        }
    }
}
