/*
 * Hosts a tabbed ViewPager filled by HistoryPagerAdapter, with a back button and an adaptive
 * banner ad. onCreate inflates the layout, then initViews wires the back button, the pager and its
 * TabLayout, and then loadBannerAppAds builds an AdView and hands it to AdManager. Tapping a tab
 * moves the pager, and setupWithViewPager keeps the tabs in step with swipes.
 */
package com.qr.reader.maker.app.generator.activities

import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.billing.AdManager
import app.ui.adapter.HistoryPagerAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.qr.reader.maker.app.generator.R
import kotlinx.android.synthetic.main.activity_q_r_history.*
import pager.effects.transform.PagerEffectTransformer

class QRHistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_q_r_history)
        initViews()
        loadBannerAppAds()
    }
  private fun initViews() {
      ivBack.setOnClickListener {
          onBackPressed()
      }
        val adapter = HistoryPagerAdapter(supportFragmentManager,2)
        // Keeps one page on each side of the current one attached, so neighbouring fragments are
        // not rebuilt on every swipe.
        viewPager.offscreenPageLimit = 1
        // The adapter is assigned only below; TabLayout listens for the pager's adapter change and
        // builds its tabs once the adapter arrives.
        tabLayout.setupWithViewPager(viewPager)
        // Passing true reverses the drawing order of pages while PagerEffectTransformer alters
        // them during scrolling.
        viewPager.setPageTransformer(true, PagerEffectTransformer())
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(PageChangeListener())
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Moves the pager to the tapped tab's index.
                viewPager.currentItem = tab!!.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }
    /**
     * Registered on viewPager, but none of its callbacks act on page events.
     */
    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {}

        override fun onPageScrollStateChanged(state: Int) {}
    }
    /**
     * Converts the container width from pixels to dp, since the adaptive size call takes dp; e.g.
     * a width of 1080 px at density 2.75 gives 392.7 and truncates to 392 dp.
     */
    private fun getAdmobBannerSize(layoutBanner: LinearLayout): AdSize {
        val display = getWindowManager().defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = layoutBanner.width.toFloat()
        // Use the screen width while the container has not been laid out yet
        if (adWidthPixels == 0f) adWidthPixels = outMetrics.widthPixels.toFloat()
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }
    /**
     * Runs from onCreate before the first layout pass, so the container width is normally still 0
     * and the screen-width fallback is the path taken.
     */
    private fun loadBannerAppAds(){
        val layoutBanner = findViewById<LinearLayout>(R.id.bannerContainer)
        val adView = AdView(this)
        adView.setAdSize(getAdmobBannerSize(layoutBanner))
        adView.setAdUnitId(getString(R.string.admob_banner_id))
        AdManager.loadQrBannerAd(this, layoutBanner,adView)
    }
}
