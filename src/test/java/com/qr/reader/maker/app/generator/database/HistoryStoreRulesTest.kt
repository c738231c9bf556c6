/*
 * Exercises the two history tables through QRRoomDatabase's DAOs, Room's schema check on a
 * database file it opens without its own metadata, and Parcel round trips of the models. Both DAO
 * tests follow the same order: insert two rows, read back their generated ids, try an insert that
 * reuses an id, read one row, then delete by id, by entity and finally all. The schema test closes
 * and clears the singleton and rewrites the file before calling getInstance, so the next call
 * opens that file.
 */
package com.qr.reader.maker.app.generator.database

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import android.os.Parcelable
import app.model.BarcodeItem
import app.model.FileItem
import app.model.ImageItem
import com.qr.reader.maker.app.generator.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The two history tables through QRRoomDatabase, Room's schema check, and the parcelled models. */
class HistoryStoreRulesTest : AppTestBase() {

    @Test
    fun generatedDaoGivesFreshIdsRefusesDuplicatesAndDeletes() {
        // These checks assume the generated table is empty when the test starts.
        val dao = QRRoomDatabase.getInstance(app).generatedDao
        dao.insertSingle(ImageItem("a", "TEXT", "/a.jpg", "01-Jan-2024"))
        dao.insertSingle(ImageItem("b", "SMS", "/b.jpg", "02-Jan-2024"))
        // Destructuring takes the first two rows of all, which the test expects to come back in
        // insertion order.
        val (a, b) = dao.all
        // Autoincrement ids start above zero and grow with each insert.
        assertTrue(a.id > 0 && b.id > a.id)
        // Reusing a's id makes the insert hit the primary key. The insert must abort with a
        // constraint error rather than replace row a.
        val clash = ImageItem("x", "X", "/x", "x").apply { id = a.id }
        assertThrows(SQLiteConstraintException::class.java) { dao.insertSingle(clash) }
        val read = dao.getById(a.id.toLong())!!
        assertEquals(listOf("a", "TEXT", "/a.jpg", "01-Jan-2024"), listOf(read.itemImageText, read.itemCategory, read.itemImagePath, read.itemDateTime))
        // b.id + 1 was never assigned, so the lookup yields null rather than throwing.
        assertNull(dao.getById(b.id + 1L))
        dao.deleteById(a.id.toLong())
        assertEquals(listOf("b"), dao.all.map { it.itemImageText })
        dao.insertSingle(ImageItem("c", "TEXT", "/c.jpg", "d"))
        // deleteSingle matches b by its primary key and leaves the later row c alone.
        dao.deleteSingle(b)
        assertEquals(listOf("c"), dao.all.map { it.itemImageText })
        dao.deleteAll()
        assertEquals(0, dao.all.size)
    }

    @Test
    fun scannedDaoGivesFreshIdsRefusesDuplicatesAndDeletes() {
        val dao = QRRoomDatabase.getInstance(app).scannedDao
        dao.insertSingle(BarcodeItem("a", "QR_CODE", "TEXT", "01-Jan-2024"))
        dao.insertSingle(BarcodeItem("b", "EAN_13", "PRODUCT", "02-Jan-2024"))
        val (a, b) = dao.all
        assertTrue(a.id > 0 && b.id > a.id)
        val clash = BarcodeItem("x", "X", "X", "x").apply { id = a.id }
        assertThrows(SQLiteConstraintException::class.java) { dao.insertSingle(clash) }
        val read = dao.getById(a.id.toLong())!!
        assertEquals(listOf("a", "QR_CODE", "TEXT", "01-Jan-2024"), listOf(read.itemImageText, read.itemBarcodeFormat, read.itemCategory, read.itemDateTime))
        assertNull(dao.getById(b.id + 1L))
        dao.deleteById(a.id.toLong())
        assertEquals(listOf("b"), dao.all.map { it.itemImageText })
        dao.insertSingle(BarcodeItem("c", "QR_CODE", "TEXT", "d"))
        dao.deleteSingle(b)
        assertEquals(listOf("c"), dao.all.map { it.itemImageText })
        dao.deleteAll()
        assertEquals(0, dao.all.size)
    }

    @Test
    fun openingAFileWithoutRoomIdentityChecksItsTables() {
        // Matches what the scanned entity expects; only the generated table changes between the
        // two passes.
        val scanned = "CREATE TABLE QRScannedModel (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, itemImageText TEXT, itemCategory TEXT, itemBarcodeFormat TEXT, itemDateTime TEXT)"
        // The first pass includes itemImagePath and must open and keep the row. The second pass
        // leaves that column out and must be refused.
        for (pathColumn in listOf("itemImagePath TEXT, ", "")) {
            // Closing and clearing the singleton, then deleting the file, forces getInstance to
            // open the file written next instead of reusing the open database.
            QRRoomDatabase.instance?.close()
            QRRoomDatabase.instance = null
            app.deleteDatabase(QRRoomDatabase.DB_NAME)
            val file = app.getDatabasePath(QRRoomDatabase.DB_NAME).apply { parentFile!!.mkdirs() }
            SQLiteDatabase.openOrCreateDatabase(file, null).use {
                // Sets user_version to 4 and writes no Room metadata table, so Room has no
                // identity hash to compare and checks the tables themselves.
                it.version = 4
                it.execSQL(scanned)
                it.execSQL("CREATE TABLE QRGeneratedModel (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, itemImageText TEXT, itemCategory TEXT, ${pathColumn}itemDateTime TEXT)")
                // Only itemImageText is set; the other columns stay null.
                it.execSQL("INSERT INTO QRScannedModel (itemImageText) VALUES (?)", arrayOf("kept"))
            }
            val scannedDao = QRRoomDatabase.getInstance(app).scannedDao
            if (pathColumn.isNotEmpty()) {
                assertEquals(listOf("kept"), scannedDao.all.map { it.itemImageText })
            } else {
                // Room opens the file on first use, so the schema failure shows up on the first
                // query and not on getInstance.
                val error = assertThrows(IllegalStateException::class.java) { scannedDao.all }
                assertTrue(error.message, error.message!!.startsWith("Pre-packaged database has an invalid schema: QRGeneratedModel("))
            }
        }
    }

    /**
     * Writes with flags 0, then rewinds the read position to 0 so createFromParcel reads from the
     * start. The parcel is recycled after reading.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun imageAndFileItemsSurviveAParcel() {
        // id is set after construction and must survive the parcel just like the constructor
        // fields.
        val image = roundTrip(ImageItem("text", "SMS", "/p.jpg", "01-Jan-2024").apply { id = 7 }, ImageItem.CREATOR)
        assertEquals(listOf(7, "text", "SMS", "/p.jpg", "01-Jan-2024"),
            listOf(image.id, image.itemImageText, image.itemCategory, image.itemImagePath, image.itemDateTime))
        val file = roundTrip(FileItem("QRImage1.jpg", "/dir/QRImage1.jpg"), FileItem.CREATOR)
        assertEquals(listOf("QRImage1.jpg", "/dir/QRImage1.jpg"), listOf(file.itemName, file.itemPath))
    }
}
