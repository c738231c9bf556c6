package com.qr.reader.maker.app.generator.generator_activities

import android.content.ClipboardManager
import android.os.Bundle
import app.billing.QrCategoryIcons
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_q_r_clipboard_create.*

/** Encodes the clipboard's text, put in the field when the screen opens and editable there. */
class QRClipboardCreateActivity : QRCreateBaseActivity() {

    override val layoutId = R.layout.activity_q_r_clipboard_create
    override val category = QrCategoryIcons.QR_CATEGORY_CLIPBOARD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // primaryClip is null on an empty clipboard; the field is then left empty. Only the first
        // item's text is used.
        val clip = (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
        etText.setText(clip?.getItemAt(0)?.text)
    }

    override fun payload(): String? {
        val value = etText.text.toString().trim()
        // Trimmed first, so a clip of only spaces counts as blank.
        if (value.isEmpty()) return blank("Please Enter some text for QR Generation!")
        return value
    }
}
