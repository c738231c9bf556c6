package com.qr.reader.maker.app.generator.generator_activities

import app.billing.QrCategoryIcons
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_q_r_text_create.*

/** Encodes the text as typed. */
class QRTextCreateActivity : QRCreateBaseActivity() {

    override val layoutId = R.layout.activity_q_r_text_create
    override val category = QrCategoryIcons.QR_CATEGORY_TEXT

    override fun payload(): String? {
        val value = etText.text.toString().trim()
        if (value.isEmpty()) return blank("Please Enter some text for QR Generation!")
        // Trimmed, so leading and trailing spaces are not encoded.
        return value
    }
}
