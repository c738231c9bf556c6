/*
 * Walks the landing grid's first sixteen positions. For each one it fills the create screen's
 * fields, presses generate, and checks the encoded payload and category, the PNG decoded back from
 * the temp folder, the row added to the generated table and the result screen started. Other tests
 * cover the refusal paths: blank input, storage asked for before generating, and an unwritable
 * temp folder. They also cover the open WiFi payload, and the copy, share, link and save actions
 * that checkActions runs on both result screens. Each screen reached from another one is built
 * from the intent that screen started, so its extras arrive as they would at run time.
 */
package com.qr.reader.maker.app.generator.generate

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.ImageSaver
import app.model.ImageItem
import com.hbb20.CountryCodePicker
import com.qr.reader.maker.app.generator.AppTestBase
import com.qr.reader.maker.app.generator.R
import com.qr.reader.maker.app.generator.activities.QRAfterGenerateGenericActivity
import com.qr.reader.maker.app.generator.activities.QRGeneratedHistoryViewActivity
import com.qr.reader.maker.app.generator.activities.QrAppLandingActivity
import com.qr.reader.maker.app.generator.database.QRRoomDatabase
import com.qr.reader.maker.app.generator.generator_activities.QRPhoneCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRSmsCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRTextCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRWeblinksCreateActivity
import com.qr.reader.maker.app.generator.generator_activities.QRWifiCreateActivity
import io.ghyeok.stickyswitch.widget.StickySwitch
import net.glxn.qrgen.android.QRCode
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The 16 create screens, the result screen after generating and the generated-history viewer. */
class GenerateScreensTest : AppTestBase() {
    private val dao get() = QRRoomDatabase.getInstance(app).generatedDao
    /**
     * The content ClipboardManager, whose primary clip is used both by the clipboard case and by
     * the copy checks.
     */
    private val clipboard get() = app.getSystemService(ClipboardManager::class.java)

    /**
     * Sets the text directly; no key events are sent.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Idles after each click so that work posted by the click has run before the next read.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    /**
     * Country code 44 is chosen first, so the number 7700900123 becomes +447700900123 in the
     * phone, WhatsApp and Viber payloads.
     */
    private fun Activity.phone(number: String) {
        findViewById<CountryCodePicker>(R.id.countryPicker).setCountryForPhoneCode(44)
        type(R.id.etPhone, number)
    }
    private fun <T : Activity> open(screen: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(screen, intent).setup().get()

    @Test
    fun everyCategoryEncodesItsPayloadSavesARowAndOpensTheResult() {
        grantAll()
        // Preloaded for the CLIPBOARD case, whose screen is given nothing to type.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "from clipboard"))
        // Landing grid position -> category, payload, what is typed.
        val cases = listOf<Triple<String, String, Activity.() -> Unit>>(
            Triple("PHONE QR", "tel: +447700900123", { phone("7700900123") }),
            Triple("SMS", "smsto:12345:Hi there", { type(R.id.etPhone, "12345"); type(R.id.etMessage, "Hi there") }),
            Triple("EMAIL", "mailto:a@b.com?subject=Hello%20you&body=x%26y",
                { type(R.id.etEmail, "a@b.com"); type(R.id.etSubject, "Hello you"); type(R.id.etMessage, "x&y") }),
            Triple("CLIPBOARD", "from clipboard", {}),
            Triple("WIFI", "WIFI:S:Home;T:WEP;P:p\\;w;H:true;;", {
                // Choosing WEP gives T:WEP, and the hidden switch turned on gives H:true.
                click(R.id.tvWEP); findViewById<StickySwitch>(R.id.hiddenSwitch).isChecked = true
                // The semicolon typed in the password appears escaped with a backslash in the
                // payload, because semicolons separate the fields.
                type(R.id.etSsid, "Home"); type(R.id.etPassword, "p;w")
            }),
            Triple("WEB LINKS", "https://example.com", { type(R.id.etLink, "https://example.com") }),
            Triple("TEXT", "hello world", { type(R.id.etText, " hello world ") }),
            Triple("LOCATION", "geo:51.5,-0.12", { type(R.id.etLatitude, "51.5"); type(R.id.etLongitude, "-0.12") }),
            Triple("FACEBOOK", "fb://profile/zuck", { type(R.id.etId, "zuck") }),
            Triple("INSTAGRAM", "instagram://user?username=insta", { type(R.id.etId, "insta") }),
            Triple("WHATSAPP", "whatsapp://send?phone=+447700900123", { phone("7700900123") }),
            Triple("VIBER", "viber://chat?number=+447700900123", { phone("7700900123") }),
            Triple("SNAPCHAT", "snapchat://add/snap", { type(R.id.etId, "snap") }),
            Triple("SPOTIFY", "spotify:search:song", { type(R.id.etText, "song") }),
            Triple("TWITTER", "twitter://user?screen_name=jack", { type(R.id.etId, "jack") }),
            Triple("YOUTUBE", "www.youtube.com/watch?v=abc", { type(R.id.etLink, "watch?v=abc") }))
        // The order of the cases must match the grid's order of categories.
        val landing = open(QrAppLandingActivity::class.java)
        idle()
        val grid = landing.findViewById<RecyclerView>(R.id.recyclerView)
        // getChildAt counts attached views, so the test relies on all sixteen grid items being
        // laid out at once. Each case adds one row to the table.
        cases.forEachIndexed { pos, (category, payload, fill) ->
            grid.getChildAt(pos).performClick()
            val intent = shadowOf(landing).nextStartedActivity
            // The class comes from the intent the grid started, so the test follows whichever
            // screen that category actually launches.
            @Suppress("UNCHECKED_CAST")
            val screen = open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            // fill runs with the new screen as its receiver, so type and click act on that
            // screen's views.
            screen.fill()
            screen.click(R.id.cvGenerate)
            val result = shadowOf(screen).nextStartedActivity
            assertEquals(QRAfterGenerateGenericActivity::class.java.name, result.component!!.className)
            val item = result.getParcelableExtra<ImageItem>("Model")!!
            assertEquals(listOf(payload, category), listOf(item.itemImageText, item.itemCategory))
            // The image is written into the hidden .Generated Temps folder on external storage.
            assertEquals(File(Environment.getExternalStorageDirectory(), "QR Reader 2020/.Generated Temps"), File(item.itemImagePath).parentFile)
            // Decoding the stored PNG must give back the exact payload.
            assertEquals(payload, decode(BitmapFactory.decodeFile(item.itemImagePath)))
            val row = dao.all.last()
            // Rows build up across the cases, so after case pos there are pos + 1 rows and the
            // newest one is last.
            assertEquals(listOf(pos + 1, payload, category, item.itemImagePath),
                listOf(dao.all.size, row.itemImageText, row.itemCategory, row.itemImagePath))
        }
    }

    @Test
    fun blankFieldOnlyToastsAndMissingStorageIsAskedBeforeGenerating() {
        // Storage is not granted yet in this test.
        val text = open(QRTextCreateActivity::class.java)
        text.type(R.id.etText, "after grant")
        text.click(R.id.cvGenerate)
        val request = shadowOf(text).lastRequestedPermission
        // Request code 1 asks for read and write storage together.
        assertEquals(1, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            request.requestedPermissions)
        // Nothing is written before the grant.
        assertEquals(0, dao.all.size)
        // Popping that intent here means the next read returns the result screen's intent.
        shadowOf(text).nextStartedActivity // the permission request
        grantAll()
        // Answering the request with grants completes the pending generation without a second
        // click.
        text.onRequestPermissionsResult(1, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals("after grant", shadowOf(text).nextStartedActivity.getParcelableExtra<ImageItem>("Model")!!.itemImageText)

        val phone = open(QRPhoneCreateActivity::class.java)
        // Spaces alone count as blank.
        phone.type(R.id.etPhone, "  ")
        phone.click(R.id.cvGenerate)
        assertEquals("Please Enter some number for QR Generation!", toast())
        val sms = open(QRSmsCreateActivity::class.java)
        // A number with no message is incomplete and gets a different toast from an empty number.
        sms.type(R.id.etPhone, "12345")
        sms.click(R.id.cvGenerate)
        assertEquals("Please Enter complete details for QR Generation!", toast())
        // Neither refused screen started anything.
        assertNull(shadowOf(phone).nextStartedActivity ?: shadowOf(sms).nextStartedActivity)
        // Only the row from the generation after the grant exists.
        assertEquals(1, dao.all.size)

        // The image cannot be written: no row, no result screen, the loader hidden.
        File(Environment.getExternalStorageDirectory(), "QR Reader 2020/.Generated Temps").apply { deleteRecursively(); writeText("") }
        // The temp folder path now names an empty plain file, so the image cannot be stored there.
        text.click(R.id.cvGenerate)
        assertEquals("QR image could not be saved.", toast())
        assertNull(shadowOf(text).nextStartedActivity)
        assertEquals(listOf(1, View.GONE), listOf(dao.all.size, text.findViewById<View>(R.id.mkLoader).visibility))
    }

    @Test
    fun openWifiNeedsNoPassword() {
        grantAll()
        val wifi = open(QRWifiCreateActivity::class.java)
        // With tvPassword clicked and no password typed, the payload keeps empty T and P fields
        // and H:false.
        wifi.click(R.id.tvPassword)
        wifi.type(R.id.etSsid, "Cafe")
        wifi.click(R.id.cvGenerate)
        assertEquals("WIFI:S:Cafe;T:;P:;H:false;;", shadowOf(wifi).nextStartedActivity.getParcelableExtra<ImageItem>("Model")!!.itemImageText)
    }

    /** Copy, share, link and save on a screen showing [item]; [link] is what the link button opens. */
    private fun checkActions(screen: Activity, item: ImageItem, link: String) {
        assertEquals(item.itemImageText, screen.findViewById<TextView>(R.id.tvGeneratedText).text.toString())
        screen.click(R.id.cvCopy)
        // Copy puts the bare text on the content clipboard, without the share label.
        assertEquals(item.itemImageText, clipboard.primaryClip!!.getItemAt(0).text)
        screen.click(R.id.cvShare)
        val share = shadowOf(screen).nextStartedActivity
        // Same share format as the scan screens: label, newline, text, then a space and a full
        // stop.
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain", "Scanned Text:\n${item.itemImageText} ."),
            listOf(share.action, share.type, share.getStringExtra(Intent.EXTRA_TEXT)))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cvLink).visibility)
        screen.click(R.id.cvLink)
        val view = shadowOf(screen).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, Uri.parse(link)), listOf(view.action, view.data))
        screen.click(R.id.cvSave)
        // single() needs exactly one file in Generated QR, so each caller must start with that
        // folder empty.
        val saved = File(Environment.getExternalStorageDirectory(), "QR Reader 2020/Generated QR").listFiles()!!.single()
        // Save copies the temp image byte for byte.
        assertArrayEquals(File(item.itemImagePath).readBytes(), saved.readBytes())
        assertEquals("QR Image Downloaded Successfully in " + saved.absolutePath, toast())
    }

    @Test
    fun resultScreenCopiesSharesSavesAndOpensTheLink() {
        grantAll()
        val create = open(QRWeblinksCreateActivity::class.java)
        create.type(R.id.etLink, "www.example.com/a")
        create.click(R.id.cvGenerate)
        val intent = shadowOf(create).nextStartedActivity
        checkActions(open(QRAfterGenerateGenericActivity::class.java, intent), intent.getParcelableExtra("Model")!!,
            "http://www.example.com/a")
        // A tel: payload hides the link card. Its image path does not exist, and only the card's
        // visibility is checked.
        val plain = Intent(app, QRAfterGenerateGenericActivity::class.java)
            .putExtra("Model", ImageItem("tel: 1", "PHONE QR", "/none", "d"))
        assertEquals(View.GONE, open(QRAfterGenerateGenericActivity::class.java, plain).findViewById<View>(R.id.cvLink).visibility)
    }

    @Test
    fun generatedHistoryViewCopiesSharesSavesAndOpensTheLink() {
        // The history viewer is given an ImageItem built here from a temp image, with no
        // generation step or table row involved.
        val path = ImageSaver.saveGenerateTempBitmap(QRCode.from("www.example.com").bitmap())
        val item = ImageItem("www.example.com", "WEB LINKS", path, "01-Jan-2024")
        val intent = Intent(app, QRGeneratedHistoryViewActivity::class.java).putExtra("Model", item)
        checkActions(open(QRGeneratedHistoryViewActivity::class.java, intent), item, "http://www.example.com")
    }
}
