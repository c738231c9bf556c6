/*
 * Starts the app under Robolectric, from the splash through its 5-second delay to the landing
 * screen, and prints the category names that the landing grid shows. A second test pauses and
 * resumes the splash part-way through the delay. It checks that the wait starts over and that the
 * landing screen is started once only.
 */
package com.qr.reader.maker.app.generator

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qr.reader.maker.app.generator.activities.QRSplashActivity
import com.qr.reader.maker.app.generator.activities.QrAppLandingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Starts the app in Robolectric: the splash, its 5 s delay, then what the landing screen shows. */
class AppStartExample : AppTestBase() {
    @Test
    fun splashOpensLandingWithItsCategories() {
        val splash = Robolectric.buildActivity(QRSplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(QrAppLandingActivity::class.java.name, next.component!!.className)
        // The splash's own intent is passed in, so the landing screen starts as it would in the
        // app.
        val landing = Robolectric.buildActivity(QrAppLandingActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        val grid = landing.findViewById<RecyclerView>(R.id.recyclerView)
        // childCount counts only the cells that are laid out, so all sixteen must fit on the
        // Robolectric screen for the size check to pass.
        val names = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.itemTextView).text }
        println("Landing shows: " + names.joinToString(", "))
        assertEquals(16, names.size)
    }

    @Test
    fun splashComingBackWaitsAgainAndOpensLandingOnce() {
        val controller = Robolectric.buildActivity(QRSplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // At the 3-second mark the splash pauses and resumes. Three more seconds is 6 in total but
        // only 3 since the resume, and nothing has started yet, so the delay restarted.
        controller.pause().resume()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // At 5 seconds after the resume, the landing screen starts.
        assertEquals(QrAppLandingActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        // No second start is queued, so the timer that was running before the pause never fired.
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
