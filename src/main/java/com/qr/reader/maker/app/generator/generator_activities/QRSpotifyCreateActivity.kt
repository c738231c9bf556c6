package com.qr.reader.maker.app.generator.generator_activities

import app.billing.QrCategoryIcons
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_q_r_spotify_create.*

/** Makes a "spotify:search:<text>" code. */
class QRSpotifyCreateActivity : QRCreateBaseActivity() {

    override val layoutId = R.layout.activity_q_r_spotify_create
    override val category = QrCategoryIcons.QR_CATEGORY_SPOTIFY

    override fun payload(): String? {
        val value = etText.text.toString().trim()
        if (value.isEmpty()) return blank("Please Enter something to search for QR Generation!")
        // The text is put in as typed, without encoding.
        return "spotify:search:$value"
    }
}
