/*
 * Opens outside screens from the app and checks connectivity. Each launcher builds a VIEW or SEND
 * intent from a string resource and calls startActivity inside try/catch, so a missing handler app
 * or a bad link ends without a crash. isConnectionAvailable is a separate query with no shared
 * state.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import com.qr.reader.maker.app.generator.R

class IntentHelper {

    companion object {

        /**
         * Needs an Activity; the target link is the more_apps_link string resource.
         */
        fun furtherAppsOnPlayStore(mContext: Activity) {
            try {
                mContext.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(mContext.getString(R.string.more_apps_link))
                    )
                )
            } catch (ex: Exception) {

            }
        }

        fun shareToFriend(mContext: Activity) {
            try {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                // Both values read the same resource, so the shared text is that string twice,
                // split by a newline.
                val uriLink = mContext.getString(R.string.share_app)
                val bodyText = mContext.getString(R.string.share_app)
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Check this Application on Google Play!")
                sharingIntent.putExtra(Intent.EXTRA_TEXT, bodyText + "\n" + uriLink)
                // The chooser makes the user pick the target app on each share, under the given
                // title.
                mContext.startActivity(
                    Intent.createChooser(
                        sharingIntent,
                        "Share App using..."
                    )
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Opens the rate_app link; any failure to start is ignored.
         */
        fun intentToPlayStore(mContext: Context) {
            try {
                mContext.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(mContext.getString(R.string.rate_app))
                    )
                )
            } catch (ex: Exception) {

            }
        }

        /**
         * Opens the privacy_policy link; any failure to start is ignored.
         */
        fun goToPrivacyPolicy(mContext: Context) {
            try {
                mContext.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(mContext.getString(R.string.privacy_policy))
                    )
                )
            } catch (ex: Exception) {

            }
        }

        /**
         * Returns true only when an active network exists and reports connected. No network gives
         * null, and an exception during the lookup also leaves null, so both give false.
         */
        fun isConnectionAvailable(mContext: Context): Boolean {
            val connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var activeNetworkInfo: NetworkInfo? = null
            try {
                activeNetworkInfo =
                    connectivityManager.activeNetworkInfo
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

    }

}
