package com.qr.reader.maker.app.generator.generator_activities

import app.billing.QrCategoryIcons
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_q_r_weblinks_create.*

/** Encodes the link as typed. */
class QRWeblinksCreateActivity : QRCreateBaseActivity() {

    override val layoutId = R.layout.activity_q_r_weblinks_create
    override val category = QrCategoryIcons.QR_CATEGORY_WEB_LINKS

    override fun payload(): String? {
        val value = etLink.text.toString().trim()
        if (value.isEmpty()) return blank("Please Enter a link for QR Generation!")
        // No scheme is added and nothing checks that this is a link.
        return value
    }
}
