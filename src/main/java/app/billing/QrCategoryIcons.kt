/*
 * Maps a stored category key to the drawable shown for it. The constants are the keys, and
 * getIconFromCategory compares a string against them with exact, case-sensitive equality. Anything
 * unmatched falls back to the text icon, so an unknown key never fails.
 */
package app.billing

import com.qr.reader.maker.app.generator.R

class QrCategoryIcons {

    companion object {

        /**
         * Keys are upper case, and only the phone key carries a suffix, so "PHONE" alone does not
         * match it.
         */
        const val QR_CATEGORY_PHONE = "PHONE QR"
        const val QR_CATEGORY_SMS = "SMS"
        const val QR_CATEGORY_EMAIL = "EMAIL"
        const val QR_CATEGORY_CLIPBOARD = "CLIPBOARD"
        const val QR_CATEGORY_WIFI = "WIFI"
        const val QR_CATEGORY_WEB_LINKS = "WEB LINKS"
        const val QR_CATEGORY_TEXT = "TEXT"
        const val QR_CATEGORY_LOCATION = "LOCATION"
        const val QR_CATEGORY_FACEBOOK = "FACEBOOK"
        const val QR_CATEGORY_INSTAGRAM = "INSTAGRAM"
        const val QR_CATEGORY_WHATSAPP = "WHATSAPP"
        const val QR_CATEGORY_VIBER = "VIBER"
        const val QR_CATEGORY_SNAPCHAT = "SNAPCHAT"
        const val QR_CATEGORY_SPOTIFY = "SPOTIFY"
        const val QR_CATEGORY_TWITTER = "TWITTER"
        const val QR_CATEGORY_YOUTUBE = "YOUTUBE"
        /**
         * CONTACTS and LINKEDIN have icons here but are not among the labels CategoryListProvider
         * builds.
         */
        const val QR_CATEGORY_CONTACTS = "CONTACTS"
        const val QR_CATEGORY_LINKEDIN = "LINKEDIN"


        /**
         * Example: "WIFI" gives ic_phone_wifi_icon, while "Wifi" matches nothing and gives
         * ic_text_qr_icon. TEXT has no branch of its own and reaches the same icon through else.
         */
        fun getIconFromCategory(category: String): Int {
            return when (category) {
                QR_CATEGORY_PHONE -> R.drawable.ic_phone_qr_icon
                QR_CATEGORY_SMS -> R.drawable.ic_sms_qr_icon
                QR_CATEGORY_EMAIL -> R.drawable.ic_mail_qr_icon
                QR_CATEGORY_CLIPBOARD -> R.drawable.ic_clipboard_qr_icon
                QR_CATEGORY_WIFI -> R.drawable.ic_phone_wifi_icon
                QR_CATEGORY_WEB_LINKS -> R.drawable.ic_attachments_qr_icon
                QR_CATEGORY_LOCATION -> R.drawable.ic_location_qr_icon
                QR_CATEGORY_FACEBOOK -> R.drawable.ic_fb_qr_icon
                QR_CATEGORY_INSTAGRAM -> R.drawable.ic_instagram_qr_icon
                QR_CATEGORY_WHATSAPP -> R.drawable.ic_whatsapp_qr_icon
                QR_CATEGORY_VIBER -> R.drawable.ic_viber_qr_icon
                QR_CATEGORY_SNAPCHAT -> R.drawable.ic_snapchat_qr_icon
                QR_CATEGORY_SPOTIFY -> R.drawable.ic_spotify_qr_icon
                QR_CATEGORY_TWITTER -> R.drawable.ic_twitter_qr_icon
                QR_CATEGORY_YOUTUBE -> R.drawable.ic_youtube_qr_icon
                QR_CATEGORY_CONTACTS -> R.drawable.ic_contacts_qr_icon
                QR_CATEGORY_LINKEDIN -> R.drawable.ic_linkedin_qr_icon
                else -> R.drawable.ic_text_qr_icon
            }
        }

    }

}
