/*
 * Shows a dialog that back presses and outside taps cannot close, with no title and a transparent
 * window. Tapping the agree card reports to the PermissionCallback and then dismisses it.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.cardview.widget.CardView
import app.callback.PermissionCallback
import com.qr.reader.maker.app.generator.R

class PermissionDialog(
    context: Context, private var permissionCallback: PermissionCallback
) : Dialog(context) {

    var mContext: Context? = null

    init {
        this.mContext = context;
    }

    /**
     * Any exception from dismiss is ignored, so the click handler always finishes.
     */
    private fun dismissDialog() {
        try {
            dismiss()
        } catch (ex: Exception) {

        }
    }

    private fun initializeViews() {
        // The callback runs before the dialog is dismissed.
        findViewById<CardView>(R.id.cvAgree).setOnClickListener {
            permissionCallback.onPermissionsAllowClicked()
            dismissDialog()
        }
    }

    /**
     * requestFeature must come before setContentView, or Android throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_permission_view)
        initializeViews()
    }

}
