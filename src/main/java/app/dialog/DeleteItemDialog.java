/*
 * Shows a non-cancelable yes/no confirmation dialog. Yes calls the supplied DeleteItemCallback and
 * then closes, and no just closes, so the deletion itself happens in the caller's callback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.callback.DeleteItemCallback;

import com.qr.reader.maker.app.generator.R;

public class DeleteItemDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public DeleteItemCallback callBack;



    public DeleteItemDialog(Context context, DeleteItemCallback callBack) {
        super(context);

        this.context  = context;
        this.callBack = callBack;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature must run before setContentView or Android throws, and the transparent
        // background leaves only the layout's own shape visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_delete_item);

        // Back presses and outside taps do not close it, so the two cards are the only exits.
        setCancelable(false);

        findViewById(R.id.cardViewYes).setOnClickListener(this);
        findViewById(R.id.cardViewNo).setOnClickListener(this);
    }



    /**
     * Any exception from dismiss is printed and swallowed, so a click cannot crash through here.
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
            case R.id.cardViewNo:
                dismissIt();
                break;

            case R.id.cardViewYes:
                // The callback runs first, so the deletion is requested even if dismissing then
                // fails.
                callBack.deleteThisItem();
                dismissIt();
                break;
        }
    }
}
