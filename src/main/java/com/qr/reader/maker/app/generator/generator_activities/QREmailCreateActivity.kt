package com.qr.reader.maker.app.generator.generator_activities

import android.net.Uri
import app.billing.QrCategoryIcons
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_q_r_email_create.*

/**
 * Makes a "mailto:<address>?subject=<subject>&body=<body>" code; subject and body are URI-encoded
 * so spaces, "&" or "?" in them keep the fields apart.
 */
class QREmailCreateActivity : QRCreateBaseActivity() {

    override val layoutId = R.layout.activity_q_r_email_create
    override val category = QrCategoryIcons.QR_CATEGORY_EMAIL

    override fun payload(): String? {
        val email = etEmail.text.toString().trim()
        val subject = etSubject.text.toString().trim()
        val message = etMessage.text.toString().trim()
        // All three fields are required.
        if (email.isEmpty() || subject.isEmpty() || message.isEmpty()) return blank("Please Enter complete details for QR Generation!")
        // The address is not encoded; a subject of "Hi there" becomes Hi%20there.
        return "mailto:$email?subject=${Uri.encode(subject)}&body=${Uri.encode(message)}"
    }
}
