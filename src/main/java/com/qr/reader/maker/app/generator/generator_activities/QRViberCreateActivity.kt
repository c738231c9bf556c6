package com.qr.reader.maker.app.generator.generator_activities

import android.os.Bundle
import app.billing.QrCategoryIcons
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_q_r_viber_create.*

/** Makes a "viber://chat?number=<number with plus>" code from the country picker and the number. */
class QRViberCreateActivity : QRCreateBaseActivity() {

    override val layoutId = R.layout.activity_q_r_viber_create
    override val category = QrCategoryIcons.QR_CATEGORY_VIBER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ties etPhone to the picker, so fullNumberWithPlus joins the chosen country code to the
        // number typed there.
        countryPicker.registerCarrierNumberEditText(etPhone)
    }

    override fun payload(): String? {
        // Only the field is checked for blank; the country code always comes from the picker.
        if (etPhone.text.toString().trim().isEmpty()) return blank("Please Enter any number for QR Generation!")
        return "viber://chat?number=" + countryPicker.fullNumberWithPlus
    }
}
