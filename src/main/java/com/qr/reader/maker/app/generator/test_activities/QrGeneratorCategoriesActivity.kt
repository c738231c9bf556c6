/*
 * Shows the QR generator categories in a grid and opens the matching create screen when a cell is
 * tapped. CategoryAdapter gets its items from CategoryListProvider and gets this activity as its
 * click listener. onItemClicked turns the tapped position into a class through screens and starts
 * that class. The order of screens must follow the provider's list, and LandingTest checks that
 * this grid opens the same sixteen screens, in the same order, as the landing grid.
 */
package com.qr.reader.maker.app.generator.test_activities

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.billing.CategoryListProvider
import app.callback.ItemClickListener
import app.ui.adapter.CategoryAdapter

import com.qr.reader.maker.app.generator.R
import com.qr.reader.maker.app.generator.generator_activities.QRClipboardCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QREmailCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRFbCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRInstagramCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRLocationCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRPhoneCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRSmsCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRSnapchatCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRSpotifyCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRTextCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRViberCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRWeblinksCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRWhatsAppCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRWifiCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QrTwitterCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QrYoutubeCreateActivity

/**
 * Acts as its own ItemClickListener, so a tap goes straight from the adapter to onItemClicked.
 */
class QrGeneratorCategoriesActivity : AppCompatActivity(), ItemClickListener {

    // The screen for each position of CategoryListProvider.fillCategoryList(), in the same order.
    private val screens = arrayOf<Class<*>>(
        QRPhoneCreateActivity::class.java, QRSmsCreateActivity::class.java,
        QREmailCreateActivity::class.java, QRClipboardCreateActivity::class.java,
        QRWifiCreateActivity::class.java, QRWeblinksCreateActivity::class.java,
        QRTextCreateActivity::class.java, QRLocationCreateActivity::class.java,
        QRFbCreateActivity::class.java, QRInstagramCreateActivity::class.java,
        QRWhatsAppCreateActivity::class.java, QRViberCreateActivity::class.java,
        QRSnapchatCreateActivity::class.java, QRSpotifyCreateActivity::class.java,
        QrTwitterCreateActivity::class.java, QrYoutubeCreateActivity::class.java
    )

    /**
     * Must run after setContentView, because it looks up the RecyclerView in the inflated layout.
     */
    private fun initViews() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // Four columns, so the sixteen entries in screens fill four rows of four.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        // this is passed twice: once as the Context and once as the listener that receives clicks.
        recyclerView.adapter = CategoryAdapter(this, CategoryListProvider.fillCategoryList(), this)
    }

    override fun onItemClicked(position: Int) {
        // The position indexes screens directly, so the adapter's list must be no longer than
        // screens. For example, position 5 opens QRWeblinksCreateActivity.
        startActivity(Intent(this, screens[position]))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because initViews looks up its views.
        setContentView(R.layout.activity_qr_generator_categories)
        initViews()
    }

}
