/*
 * Lists stored generated items as a single column, in reverse of the order the generated DAO
 * returns them, or shows an empty-state layout when there are none. onAttach keeps the context,
 * then onCreateView inflates the layout, binds the list through initViews and loads the
 * interstitial into admobAd. Tapping a row builds an intent for QRGeneratedHistoryViewActivity
 * carrying the item under "Model" and passes it to AdManager with admobAd.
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
import app.callback.ImageItemClickListener
import app.model.ImageItem
import app.ui.adapter.GeneratedHistoryAdapter
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.InterstitialAd
import com.qr.reader.maker.app.generator.R
import com.qr.reader.maker.app.generator.activities.QRGeneratedHistoryViewActivity
import com.qr.reader.maker.app.generator.database.QRRoomDatabase

class GeneratedHistoryFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var emptyAnim : LottieAnimationView
    /**
     * Null until loadInterstitialAppAds runs after initViews; the click listener reads this field
     * at tap time, so it sees whichever value is current then.
     */
    private var admobAd: InterstitialAd? = null
    lateinit var statusLayout : ConstraintLayout
    /**
     * Assigned in onAttach; initViews and loadInterstitialAppAds dereference it with !!, so both
     * must run after attach.
     */
    private var mContext: Context? = null

    private fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        statusLayout = view.findViewById(R.id.statusLayout)
        emptyAnim = view.findViewById(R.id.emptyAnim)
        emptyAnim.loop(true)
        val database = QRRoomDatabase.getInstance(mContext!!)
        val dao = database.getGeneratedDao()
        // The cast needs dao.all to be an ArrayList; the list is then reversed in place below.
        val models = dao.all as ArrayList<ImageItem>
        // A grid with span count 1 lays the items out as one column.
        recyclerView.setLayoutManager(
            GridLayoutManager(mContext, 1)
        )
        // Exactly one of the list and the empty-state layout ends up visible.
        if(models.size>0){
            recyclerView.visibility=View.VISIBLE
            statusLayout.visibility=View.GONE
            // Reversal flips the DAO order, e.g. rows [A, B, C] display as C, B, A.
            models.reverse()
            val adapter = GeneratedHistoryAdapter(mContext , models,
                object : ImageItemClickListener {
                    override fun onItemClicked(imageItem: ImageItem) {
                        val i = Intent(mContext, QRGeneratedHistoryViewActivity::class.java)
                        i.putExtra("Model",imageItem)
                        // The intent is not started here; it goes to AdManager together with
                        // admobAd, which may still be null.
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
        val view = inflater.inflate(R.layout.fragment_generated_history, container, false)
        initViews(view)
        // Runs after initViews, so the ad is requested whether or not the list is empty.
        loadInterstitialAppAds()
        return view
    }


}
