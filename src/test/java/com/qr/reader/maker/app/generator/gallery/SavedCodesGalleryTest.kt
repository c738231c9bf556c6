/*
 * Checks the saved-codes gallery against real files in the external QR Reader 2020/Generated QR
 * folder. It also covers the viewer's share and delete actions, the storage permission request and
 * GalleryAdapter's row layout. The gallery test writes images with ImageSaver and cycles pause and
 * resume so that the list reloads. It then opens the viewer from the intent the clicked row
 * started, and shares and deletes through it. The adapter test binds each item row directly and
 * collects the clicks, proving that positions map back to the right items.
 */
package com.qr.reader.maker.app.generator.gallery

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ImageSaver
import app.model.FileItem
import app.ui.adapter.GalleryAdapter
import com.qr.reader.maker.app.generator.AppTestBase
import com.qr.reader.maker.app.generator.R
import com.qr.reader.maker.app.generator.activities.QRGalleryActivity
import com.qr.reader.maker.app.generator.activities.QRGalleryViewerActivity
import net.glxn.qrgen.android.QRCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The gallery of saved codes, its viewer and the adapter's spacer and ad rows. */
class SavedCodesGalleryTest : AppTestBase() {
    private val dir get() = File(Environment.getExternalStorageDirectory(), "QR Reader 2020/Generated QR")

    @Test
    fun galleryListsSavedCodesAndItsViewerSharesAndDeletes() {
        grantAll()
        // The folder exists but holds nothing, so the gallery must start on its empty layout.
        dir.mkdirs()
        val controller = Robolectric.buildActivity(QRGalleryActivity::class.java).setup()
        val gallery = controller.get()
        val list = gallery.findViewById<RecyclerView>(R.id.recyclerView)
        val empty = gallery.findViewById<View>(R.id.emptyLayout)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(list.visibility, empty.visibility))

        val bitmap = QRCode.from("saved").bitmap()
        // Eight files give ten rows: the spacer, six items, an ad, then two more items.
        repeat(8) { ImageSaver.saveOriginalImageWithOldPath(bitmap, File(dir, "QRImage$it.jpg")) }
        // The files are written after setup, so a pause and resume is what brings them into the
        // list.
        controller.pause().resume()
        idle()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(list.visibility, empty.visibility))
        val spans = (list.layoutManager as GridLayoutManager).spanSizeLookup
        // Spacer and ad rows span both grid columns; item rows take one column.
        assertEquals(listOf(2, 1, 1, 1, 1, 1, 1, 2, 1, 1), (0 until list.adapter!!.itemCount).map { spans.getSpanSize(it) })

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val open = shadowOf(gallery).nextStartedActivity
        assertEquals(QRGalleryViewerActivity::class.java.name, open.component!!.className)
        val item = open.getParcelableExtra<FileItem>("Model")!!
        val first = dir.listFiles()!!.last() // the list is shown in reverse order
        assertEquals(listOf(first.name, first.absolutePath), listOf(item.itemName, item.itemPath))

        val viewer = Robolectric.buildActivity(QRGalleryViewerActivity::class.java, open).setup().get()
        viewer.findViewById<View>(R.id.cvShare).performClick()
        val share = shadowOf(viewer).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_SEND, "image/*"), listOf(share.action, share.type))
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The file is shared as a content Uri under the app's package authority, with the space in
        // the folder name encoded as %20.
        assertEquals("content://com.qr.reader.maker.app.generator/qr_reader/Generated%20QR/" + first.name, uri.toString())
        viewer.findViewById<View>(R.id.cvDelete).performClick()
        // Confirms the delete dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cardViewYes).performClick()
        idle()
        assertFalse(first.exists())
        // Eight files minus the deleted one; the viewer closes afterwards.
        assertEquals(7, dir.list()!!.size)
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun deniedStorageIsNotAskedAgainOnTheResumeAfterTheAnswer() {
        // There is no grantAll here, so setup asks for storage and the request is recorded.
        val controller = Robolectric.buildActivity(QRGalleryActivity::class.java).setup()
        val request = shadowOf(controller.get()).lastRequestedPermission
        // Both permissions are denied under request code 1.
        controller.get().onRequestPermissionsResult(1, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        controller.pause().resume()
        // assertSame shows that the resume after the answer recorded no new request object.
        assertSame(request, shadowOf(controller.get()).lastRequestedPermission)
    }

    @Test
    fun adapterIndexesItemsAroundTheSpacerAndAdRows() {
        val items = ArrayList((0 until 13).map { FileItem("f$it", "/none/f$it") })
        val clicked = ArrayList<FileItem>()
        val adapter = GalleryAdapter(app, items) { clicked.add(it) }
        // 13 items give 16 rows: spacer, six items, ad, six items, ad, one item.
        assertEquals(16, adapter.itemCount)
        val types = (0 until 16).map { adapter.getItemViewType(it) }
        assertEquals(listOf(2, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 0, 1), types)
        // Binds each item position in order. Position 8, just after the first ad, must map to item
        // 6, so clicked equals items only if the index skips the spacer and ad rows correctly.
        for (position in types.indices.filter { types[it] == 1 }) {
            val holder = adapter.onCreateViewHolder(FrameLayout(app), 1)
            adapter.onBindViewHolder(holder, position)
            holder.itemView.performClick()
        }
        assertEquals(items, clicked)
    }
}
