/*
 * Drives the scan results screen, the scanned-history viewer and the history tabs under
 * Robolectric, and checks what they show and start against the shared Room database. Viewer
 * screens are built from an intent that carries a BarcodeItem under the "Model" extra. Their cards
 * are clicked, and the intents they start are popped from the shadow activity in the order they
 * were started. History tests seed rows through the DAOs, open QRHistoryActivity, and reach both
 * list fragments through the ViewPager's HistoryPagerAdapter. The last test calls the two history
 * adapters directly to check where spacer and ad rows go.
 */
package com.qr.reader.maker.app.generator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.ClipboardManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.model.BarcodeItem
import app.model.ImageItem
import app.ui.adapter.GeneratedHistoryAdapter
import app.ui.adapter.HistoryPagerAdapter
import app.ui.adapter.ScannedHistoryAdapter
import com.google.android.material.tabs.TabLayout
import com.qr.reader.maker.app.generator.activities.QRGeneratedHistoryViewActivity
import com.qr.reader.maker.app.generator.activities.QRHistoryActivity
import com.qr.reader.maker.app.generator.activities.QRReaderResultsActivity
import com.qr.reader.maker.app.generator.activities.QRScannedHistoryViewActivity
import com.qr.reader.maker.app.generator.database.QRRoomDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The scan results screen, the history tabs with their lists and delete dialog, and the scanned history viewer. */
class ScanHistoryScreensTest : AppTestBase() {
    /**
     * A getter rather than a stored value, so each use goes through getInstance again instead of
     * keeping one reference.
     */
    private val db get() = QRRoomDatabase.getInstance(app)

    /**
     * setup() takes the activity through create, start and resume, so its views are filled before
     * any assertion runs. Only the text varies; format, category and date stay fixed.
     */
    private fun show(screen: Class<out Activity>, text: String): Activity = Robolectric.buildActivity(screen,
        Intent(app, screen).putExtra("Model", BarcodeItem(text, "QR_CODE", "WEB LINKS", "01-Jan-2024"))).setup().get()

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    /** Copy puts the bare text on the clipboard, share sends it with its label, the link card views it over http. */
    private fun copySharesAndLinks(screen: Class<out Activity>) {
        val link = "www.example.com"
        val activity = show(screen, link)
        assertEquals(link, activity.findViewById<TextView>(R.id.tvScanText).text.toString())
        activity.window.decorView.click(R.id.cvCopy)
        // Read through the older android.text.ClipboardManager, whose text getter returns the clip
        // as plain text.
        assertEquals(link, (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text.toString())
        assertEquals("Text copied to clipboard.", toast())
        activity.window.decorView.click(R.id.cvShare)
        // nextStartedActivity pops started intents oldest first, so the share intent has to be
        // read before the link card is clicked.
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share text is the label, a newline, the scanned text, then a space and a full stop.
        assertEquals("Scanned Text:\n$link .", share.getStringExtra(Intent.EXTRA_TEXT))
        activity.window.decorView.click(R.id.cvLink)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, Uri.parse("http://$link")), listOf(view.action, view.data))
        // A second screen, showing text that is not a link, hides the link card.
        assertEquals(View.GONE, show(screen, "plain words").findViewById<View>(R.id.cvLink).visibility)
    }

    @Test
    fun resultsScreenCopiesSharesAndOpensWebLinks() {
        copySharesAndLinks(QRReaderResultsActivity::class.java)
        // Upper-case WWW still shows the card, so the link check must not depend on the case of
        // the prefix.
        assertEquals(View.VISIBLE, show(QRReaderResultsActivity::class.java, "WWW.example.com").findViewById<View>(R.id.cvLink).visibility)
    }

    @Test
    fun scannedHistoryViewerCopiesSharesAndOpensWebLinks() = copySharesAndLinks(QRScannedHistoryViewActivity::class.java)

    /**
     * idle() runs the work posted during setup, so both fragments hold their lists before the
     * pager adapter is returned.
     */
    private fun openHistory(): HistoryPagerAdapter {
        val history = Robolectric.buildActivity(QRHistoryActivity::class.java).setup().get()
        idle()
        return history.findViewById<ViewPager>(R.id.viewPager).adapter as HistoryPagerAdapter
    }

    /**
     * Only positions that are laid out have a holder, and a null here fails through !!. Position 0
     * is the spacer row, so data starts at 1.
     */
    private fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(list: RecyclerView, position: Int) = row(list, position).findViewById<TextView>(R.id.itemUrl).text.toString()

    @Test
    fun historyTabsListNewestFirstAndOpenViewers() {
        // Rows are inserted oldest first. The list must reverse them, so newer lands at position 1
        // and older at position 2.
        listOf("older", "newer").forEach { db.scannedDao.insertSingle(BarcodeItem(it, "QR_CODE", "TEXT", "01-Jan-2024")) }
        db.generatedDao.insertSingle(ImageItem("made", "TEXT", "/none.png", "01-Jan-2024"))
        val pager = openHistory()
        val tabs = pager.scannedHistoryFragment.requireActivity().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("SCANNED", "GENERATED"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val scanned = pager.scannedHistoryFragment.recyclerView
        assertEquals(listOf("newer", "older"), listOf(text(scanned, 1), text(scanned, 2)))
        // Clicking the older row must pass that same item on to the viewer as its Model extra.
        row(scanned, 2).performClick()
        val viewer = shadowOf(pager.scannedHistoryFragment.requireActivity()).nextStartedActivity
        assertEquals(QRScannedHistoryViewActivity::class.java.name, viewer.component!!.className)
        assertEquals("older", viewer.getParcelableExtra<BarcodeItem>("Model")!!.itemImageText)

        row(pager.generatedHistoryFragment.recyclerView, 1).performClick()
        val generated = shadowOf(pager.generatedHistoryFragment.requireActivity()).nextStartedActivity
        assertEquals(QRGeneratedHistoryViewActivity::class.java.name, generated.component!!.className)
        assertEquals("made", generated.getParcelableExtra<ImageItem>("Model")!!.itemImageText)
    }

    @Test
    fun deleteRemovesOnlyOnYesAndEmptyTabShowsStatus() {
        // dropped is inserted last, which makes it the newest row: it is shown at position 1, and
        // that is the row answer() targets.
        listOf("old", "new", "dropped").forEach { db.scannedDao.insertSingle(BarcodeItem(it, "QR_CODE", "TEXT", "01-Jan-2024")) }
        val pager = openHistory()
        // There are no generated rows, so that tab hides its list and shows its status layout
        // instead.
        assertEquals(listOf(View.GONE, View.VISIBLE), pager.generatedHistoryFragment.let { listOf(it.recyclerView.visibility, it.statusLayout.visibility) })

        val list = pager.scannedHistoryFragment.recyclerView
        // Each call taps delete on the row at position 1 and presses one dialog button. It then
        // idles, so any reload has finished before the checks that follow.
        fun answer(button: Int) {
            row(list, 1).click(R.id.itemDelete)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.window!!.decorView.click(button)
            assertFalse(dialog.isShowing)
            idle()
        }
        answer(R.id.cardViewNo)
        assertEquals(listOf("old", "new", "dropped"), db.scannedDao.all.map { it.itemImageText })
        // Four rows: the spacer plus three items, because no ad row appears with this few items.
        assertEquals(4, list.adapter!!.itemCount)
        answer(R.id.cardViewYes)
        assertEquals("Deleted.", toast())
        // Yes removed only the newest row, dropped, and left the other two in their table order.
        assertEquals(listOf("old", "new"), db.scannedDao.all.map { it.itemImageText })
        // still newest first after the reload
        assertEquals(listOf(3, "new", "old"), listOf(list.adapter!!.itemCount, text(list, 1), text(list, 2)))
    }

    @Test
    fun historyAdaptersPutSpacerFirstAndAdEveryNinthRow() {
        val host = Robolectric.buildActivity(QRHistoryActivity::class.java).setup().get()
        val texts = (0 until 17).map { "item$it" }
        // Worked layout for 17 items: spacer at 0, items 0-7 at 1-8, ad at 9, items 8-15 at 10-17,
        // ad at 18, item 16 at 19. That makes twenty rows in all.
        val expected = listOf("spacer") + texts.take(8) + "ad" + texts.subList(8, 16) + "ad" + texts[16]
        // Both adapters must give the same layout. The activity only serves as their context, and
        // the third constructor argument is passed as null.
        for (adapter in listOf(
            ScannedHistoryAdapter(host, ArrayList(texts.map { BarcodeItem(it, "QR_CODE", "TEXT", "d") }), null),
            GeneratedHistoryAdapter(host, ArrayList(texts.map { ImageItem(it, "TEXT", "/none.png", "d") }), null)
        )) {
            // The cast lets onCreateViewHolder and onBindViewHolder take a plain ViewHolder for
            // either adapter.
            @Suppress("UNCHECKED_CAST") val rows = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            // View type 2 is read as the spacer and 0 as an ad. Every other position gets a type 1
            // holder bound at that position, and its itemUrl text must be the item's text.
            assertEquals(expected, (0 until rows.itemCount).map { position ->
                when (rows.getItemViewType(position)) {
                    2 -> "spacer"
                    0 -> "ad"
                    else -> rows.onCreateViewHolder(FrameLayout(host), 1).also { rows.onBindViewHolder(it, position) }
                        .itemView.findViewById<TextView>(R.id.itemUrl).text.toString()
                }
            })
        }
    }
}
