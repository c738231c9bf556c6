/*
 * Shows a non-cancelable exit confirmation whose layout includes a native ad container. Exit calls
 * the ExitCallback and then closes, and Cancel only closes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import app.billing.NativeAdLoader;
import app.callback.ExitCallback;

import com.qr.reader.maker.app.generator.R;

public class ExitDialog extends Dialog implements View.OnClickListener {

    /**
     * Found in the layout during onCreate and passed to the ad loader; it is null until the dialog
     * is created.
     */
    public LinearLayout nativeContainer;

    public Context context;
    public ExitCallback exitCallback;



    public ExitDialog(Context context, ExitCallback exitCallback) {
        super(context);

        this.context      = context;
        this.exitCallback = exitCallback;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_exit);

        // Back presses and outside taps are ignored, so only the two cards close the dialog.
        setCancelable(false);

        nativeContainer = findViewById(R.id.nativeLayout);

        findViewById(R.id.cvExit).setOnClickListener(this);
        findViewById(R.id.cvCancel).setOnClickListener(this);

        // Runs after setContentView and the lookup, so the container view exists before the loader
        // receives it.
        NativeAdLoader.loadNativeAd(context, nativeContainer);
    }



    /**
     * Exceptions from dismiss are printed and ignored, so a click cannot crash through here.
     */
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
            case R.id.cvExit:
                // Exit is requested before dismissing, so a failed dismiss does not block it.
                exitCallback.exitTheApp();
                dismissIt();
                break;

            case R.id.cvCancel:
                dismissIt();
                break;
        }
    }
}
