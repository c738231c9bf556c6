package com.qr.reader.maker.app.generator.generator_activities

import app.billing.QrCategoryIcons
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_qr_twitter_create.*

/** Makes a "twitter://user?screen_name=<username>" code. */
class QrTwitterCreateActivity : QRCreateBaseActivity() {

    override val layoutId = R.layout.activity_qr_twitter_create
    override val category = QrCategoryIcons.QR_CATEGORY_TWITTER

    override fun payload(): String? {
        val value = etId.text.toString().trim()
        if (value.isEmpty()) return blank("Please Enter Twitter username for QR Generation!")
        // The username goes into the query as typed, without encoding.
        return "twitter://user?screen_name=$value"
    }
}
