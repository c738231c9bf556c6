/*
 * Covers the landing screen. Its category grid and QrGeneratorCategoriesActivity's grid must open
 * the generator screens in the same order. The drawer, toolbar, rate, share, privacy and ads
 * entries start their screens, and the exit dialog can cancel or finish the activity. With
 * unmounted storage, a toast appears. On a first run, the privacy dialog and then the permission
 * dialog appear before the storage folders are made.
 */
package com.qr.reader.maker.app.generator

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingAdsHelper
import app.dialog.ExitDialog
import app.dialog.PermissionDialog
import app.dialog.PrivacyPolicyDialog
import com.google.android.material.navigation.NavigationView
import com.qr.reader.maker.app.generator.activities.*
import com.qr.reader.maker.app.generator.generator_activities.*
import com.qr.reader.maker.app.generator.test_activities.QrGeneratorCategoriesActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.io.File

/** The landing screen: its category grid, drawer menu, exit, privacy and permission dialogs. */
class LandingTest : AppTestBase() {
    /**
     * The expected create screens in grid order, kept as class names to compare with started
     * intents.
     */
    private val screens = listOf(
        QRPhoneCreateActivity::class, QRSmsCreateActivity::class, QREmailCreateActivity::class,
        QRClipboardCreateActivity::class, QRWifiCreateActivity::class, QRWeblinksCreateActivity::class,
        QRTextCreateActivity::class, QRLocationCreateActivity::class, QRFbCreateActivity::class,
        QRInstagramCreateActivity::class, QRWhatsAppCreateActivity::class, QRViberCreateActivity::class,
        QRSnapchatCreateActivity::class, QRSpotifyCreateActivity::class, QrTwitterCreateActivity::class,
        QrYoutubeCreateActivity::class).map { it.java.name }

    /**
     * Builds the landing screen through resume, then idles so that work it posted, such as dialogs
     * and ads, has run.
     */
    private fun landing(): QrAppLandingActivity =
        Robolectric.buildActivity(QrAppLandingActivity::class.java).setup().get().also { idle() }

    /**
     * Each call removes one intent from the activity's queue of started intents, so every click is
     * read exactly once.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /**
     * Idles after the click so the dialog's handler has finished before the test checks anything.
     */
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick().also { idle() }


    @Test
    fun categoryGridsOpenGeneratorScreensInLandingOrder() {
        grantAll()
        // Both grids must open the same screens in the same order.
        val activities = listOf(landing(), Robolectric.buildActivity(QrGeneratorCategoriesActivity::class.java).setup().get())
        for (activity in activities) {
            val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)
            // Only laid-out cells are clicked, so all sixteen must be visible for the lists to
            // match.
            val opened = (0 until grid.childCount).map {
                grid.getChildAt(it).performClick()
                idle()
                started(activity).component!!.className
            }
            assertEquals(screens, opened)
        }
    }

    @Test
    fun drawerMenuAndToolbarStartTheirScreens() {
        grantAll()
        val activity = landing()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        val nav = activity.findViewById<NavigationView>(R.id.navigationView)
        // Also runs the drawer's slide, which steps when the screen draws.
        fun click(id: Int) = activity.findViewById<View>(id).performClick().also {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            // The drawer's slide moves only when computeScroll runs; calling it after a second of
            // looper time completes the open or close.
            drawer.computeScroll()
            idle()
        }
        click(R.id.ivDrawer)
        assertTrue(drawer.isDrawerOpen(nav))
        click(R.id.ivBackDrawer)
        assertFalse(drawer.isDrawerOpen(nav))

        click(R.id.cvRate)
        // Rate opens ACTION_VIEW on the URI stored in the string rate_app.
        assertEquals(Uri.parse(activity.getString(R.string.rate_app)), started(activity).also { assertEquals(Intent.ACTION_VIEW, it.action) }.data)
        click(R.id.cvShare)
        val chooser = started(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val link = activity.getString(R.string.share_app)
        // The share text is the share_app link twice, joined by a newline.
        assertEquals(link + "\n" + link, share.getStringExtra(Intent.EXTRA_TEXT))
        click(R.id.cvPrivacy)
        assertEquals(Uri.parse(activity.getString(R.string.privacy_policy)), started(activity).also { assertEquals(Intent.ACTION_VIEW, it.action) }.data)

        // No billing service: the purchase goes nowhere, ads stay on.
        click(R.id.cvAds)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(BillingAdsHelper(activity).shouldGiveAds())

        click(R.id.ivGallery)
        assertEquals(QRGalleryActivity::class.java.name, started(activity).component!!.className)
        click(R.id.ivQrReader)
        assertEquals(QRCamReaderActivity::class.java.name, started(activity).component!!.className)
        click(R.id.ivHistory)
        assertEquals(QRHistoryActivity::class.java.name, started(activity).component!!.className)

        // Back shows the exit dialog. Cancel closes it without finishing the activity, while a
        // second back followed by Exit finishes it.
        activity.onBackPressed()
        idle()
        val exit = ShadowDialog.getLatestDialog() as ExitDialog
        exit.click(R.id.cvCancel)
        // Passes only if the dialog is closed and the activity is not finishing.
        assertFalse(exit.isShowing || activity.isFinishing)
        activity.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as ExitDialog).click(R.id.cvExit)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unmountedStorageOnlyToasts() {
        grantAll()
        // This overrides the mounted state that AppTestBase sets before every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        landing()
        // The only visible effect of missing storage is this toast text.
        assertEquals("No Storage Available", toast())
    }

    @Test
    fun firstRunAsksPolicyAndPermissionsThenMakesFolders() {
        // No permissions are granted here, so the landing screen shows both first-run dialogs.
        val activity = landing()
        val dialogs = ShadowDialog.getShownDialogs()
        dialogs.filterIsInstance<PrivacyPolicyDialog>().single().click(R.id.cvAgree)
        // Agreeing stores false under "dialog" in QRPrefs; true is read as the default so an
        // unwritten key would fail the check.
        assertFalse(app.getSharedPreferences("QRPrefs", Context.MODE_PRIVATE).getBoolean("dialog", true))

        dialogs.filterIsInstance<PermissionDialog>().single().click(R.id.cvAgree)
        val request = shadowOf(activity).lastRequestedPermission
        // The permission dialog's Agree button requests three permissions, with code 1 and in this
        // order.
        assertEquals(1, request.requestCode)
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        assertArrayEquals(permissions, request.requestedPermissions)

        // Robolectric does not answer the request itself, so the permissions are granted and the
        // result is delivered by hand.
        grantAll()
        activity.onRequestPermissionsResult(1, permissions, IntArray(3) { PackageManager.PERMISSION_GRANTED })
        // Granting creates "QR Reader 2020" in external storage, with both subfolders inside it.
        val root = File(Environment.getExternalStorageDirectory(), "QR Reader 2020")
        assertTrue(File(root, ".Generated Temps").isDirectory && File(root, "Generated QR").isDirectory)

        // Agreed and granted: the next launch shows no dialog.
        val shown = dialogs.size
        landing()
        // Once the policy is agreed and the permissions are granted, a new landing screen adds no
        // dialogs.
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
