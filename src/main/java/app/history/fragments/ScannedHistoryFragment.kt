/*
 * Shows stored scanned barcode items in one column, in reverse of the order the scanned DAO
 * returns them, or an empty-state layout when nothing is stored. The context saved in onAttach is
 * used by onCreateView, which inflates the layout, fills the list via initViews and then requests
 * an interstitial into admobAd. A tap on a row wraps the BarcodeItem under "Model" in an intent
 * for QRScannedHistoryViewActivity and hands it, with admobAd, to AdManager.
 */
package app.history.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.AdManager
import app.callback.BarcodeItemClickListener
import app.model.BarcodeItem
import app.ui.adapter.ScannedHistoryAdapter
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.InterstitialAd
import com.qr.reader.maker.app.generator.R
import com.qr.reader.maker.app.generator.activities.QRScannedHistoryViewActivity
import com.qr.reader.maker.app.generator.database.QRRoomDatabase

class ScannedHistoryFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    /**
     * Filled by loadInterstitialAppAds after the list is bound; the row listener reads it only
     * when tapped.
     */
    private var admobAd: InterstitialAd? = null
    lateinit var statusLayout : ConstraintLayout
    lateinit var emptyAnim : LottieAnimationView
    /**
     * Set when the fragment attaches; the !! uses in initViews and loadInterstitialAppAds depend
     * on that having happened first.
     */
    private var mContext: Context? = null

    private fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        statusLayout = view.findViewById(R.id.statusLayout)
        emptyAnim = view.findViewById(R.id.emptyAnim)
        emptyAnim.loop(true)
        val database = QRRoomDatabase.getInstance(mContext!!)
        val dao = database.getScannedDao()
        // Casting to ArrayList requires the DAO result to be one, since reverse() below mutates
        // it.
        val models = dao.all as ArrayList<BarcodeItem>
        recyclerView.setLayoutManager(
            GridLayoutManager(mContext, 1)
        )

        // An empty result keeps the list hidden and shows the status layout with its looping
        // animation.
        if(models.size>0){
            recyclerView.visibility=View.VISIBLE
            statusLayout.visibility=View.GONE
            // In-place reversal, e.g. [X, Y] is displayed as Y, X.
            models.reverse()
            val adapter = ScannedHistoryAdapter(mContext , models,
                object : BarcodeItemClickListener {
                    override fun onItemClicked(barcodeItem: BarcodeItem) {
                        val i = Intent(mContext, QRScannedHistoryViewActivity::class.java)
                        // The target activity has to read the extra with this same "Model" key.
                        i.putExtra("Model",barcodeItem)
                        // Starting the activity is delegated to AdManager, which receives admobAd
                        // even if it is still null.
                        AdManager.adBeforeActivityForQrApp(mContext!!,admobAd,i)
                    }
                })
            recyclerView.adapter = adapter
        }else{
            recyclerView.visibility=View.GONE
            statusLayout.visibility=View.VISIBLE
        }
    }

    private fun loadInterstitialAppAds() {
        admobAd = AdManager.loadQrInterstitialAdSplash(mContext!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext=context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_scanned_history, container, false)
        initViews(view)
        // Called after initViews, so the ad request happens for both the full and the empty list.
        loadInterstitialAppAds()
        return view
    }


}
