/*
 * Builds the fixed list of QR categories offered for creation, pairing each display label with its
 * drawable icon.
 */
package app.billing

import app.model.AppItem
import com.qr.reader.maker.app.generator.R

class CategoryListProvider {

    companion object {

        /**
         * Returns a new ArrayList of sixteen entries on each call, in the order of the adds below.
         * The labels are mixed case and differ from the keys in QrCategoryIcons, so passing one
         * there misses: "Phone" is not "PHONE QR" and gets the text icon.
         */
        fun fillCategoryList(): ArrayList<AppItem> {
            val categoryList = ArrayList<AppItem>()
            categoryList.add(AppItem("Phone", R.drawable.ic_phone_qr_icon))
            categoryList.add(AppItem("Sms", R.drawable.ic_sms_qr_icon))
            categoryList.add(AppItem("Email", R.drawable.ic_mail_qr_icon))
            categoryList.add(AppItem("Clipboard", R.drawable.ic_clipboard_qr_icon))
            categoryList.add(AppItem("Wifi", R.drawable.ic_phone_wifi_icon))
            categoryList.add(AppItem("Web Links", R.drawable.ic_attachments_qr_icon))
            categoryList.add(AppItem("Text", R.drawable.ic_text_qr_icon))
            categoryList.add(AppItem("Location", R.drawable.ic_location_qr_icon))
            categoryList.add(AppItem("Facebook", R.drawable.ic_fb_qr_icon))
            categoryList.add(AppItem("Instagram", R.drawable.ic_instagram_qr_icon))
            categoryList.add(AppItem("Whatsapp", R.drawable.ic_whatsapp_qr_icon))
            categoryList.add(AppItem("Viber", R.drawable.ic_viber_qr_icon))
            categoryList.add(AppItem("Snapchat", R.drawable.ic_snapchat_qr_icon))
            categoryList.add(AppItem("Spotify", R.drawable.ic_spotify_qr_icon))
            categoryList.add(AppItem("Twitter", R.drawable.ic_twitter_qr_icon))
            categoryList.add(AppItem("Youtube", R.drawable.ic_youtube_qr_icon))
            return categoryList
        }

    }

}
