package com.qr.reader.maker.app.generator.generator_activities

import app.billing.QrCategoryIcons
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_qr_youtube_create.*

/** Makes a "www.youtube.com/<what is typed>" code, e.g. www.youtube.com/watch?v=<id>. */
class QrYoutubeCreateActivity : QRCreateBaseActivity() {

    override val layoutId = R.layout.activity_qr_youtube_create
    override val category = QrCategoryIcons.QR_CATEGORY_YOUTUBE

    override fun payload(): String? {
        val value = etLink.text.toString().trim()
        if (value.isEmpty()) return blank("Please Enter a video or channel for QR Generation!")
        return "www.youtube.com/$value"
    }
}
