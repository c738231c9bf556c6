package com.qr.reader.maker.app.generator.generator_activities

import app.billing.QrCategoryIcons
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_q_r_sms_create.*

/** Makes an "smsto:<number>:<message>" code. */
class QRSmsCreateActivity : QRCreateBaseActivity() {

    override val layoutId = R.layout.activity_q_r_sms_create
    override val category = QrCategoryIcons.QR_CATEGORY_SMS

    override fun payload(): String? {
        val number = etPhone.text.toString().trim()
        val message = etMessage.text.toString().trim()
        if (number.isEmpty() || message.isEmpty()) return blank("Please Enter complete details for QR Generation!")
        // The fields are joined with ":" and not encoded, so both go in as typed.
        return "smsto:$number:$message"
    }
}
