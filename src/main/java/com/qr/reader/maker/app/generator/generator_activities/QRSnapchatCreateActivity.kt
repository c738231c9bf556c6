package com.qr.reader.maker.app.generator.generator_activities

import app.billing.QrCategoryIcons
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_q_r_snapchat_create.*

/** Makes a "snapchat://add/<username>" code. */
class QRSnapchatCreateActivity : QRCreateBaseActivity() {

    override val layoutId = R.layout.activity_q_r_snapchat_create
    override val category = QrCategoryIcons.QR_CATEGORY_SNAPCHAT

    override fun payload(): String? {
        val value = etId.text.toString().trim()
        if (value.isEmpty()) return blank("Please Enter Snapchat username for QR Generation!")
        // The username is put in as typed, without encoding.
        return "snapchat://add/$value"
    }
}
