package com.qr.reader.maker.app.generator.generator_activities

import app.billing.QrCategoryIcons
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_q_r_fb_create.*

/** Makes a "fb://profile/<id>" code. */
class QRFbCreateActivity : QRCreateBaseActivity() {

    override val layoutId = R.layout.activity_q_r_fb_create
    override val category = QrCategoryIcons.QR_CATEGORY_FACEBOOK

    override fun payload(): String? {
        val value = etId.text.toString().trim()
        if (value.isEmpty()) return blank("Please Enter Facebook Id for QR Generation!")
        // The id is put in as typed, without encoding; trim drops spaces only at the ends.
        return "fb://profile/$value"
    }
}
