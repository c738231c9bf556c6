/*
 * Stores, reads and deletes BarcodeItem rows in the QRScannedModel table of one RoomDatabase. The
 * constructor prepares an insert adapter, an id-based delete adapter, and two shared statements
 * for delete-by-id and delete-all, all tied to that database. Every write runs in its own
 * transaction that is marked successful only once the statement returns, so an exception leaves
 * the table unchanged. Reads bind the id when needed, run a pooled query, turn each row into a
 * BarcodeItem and always close the cursor and release the query in a finally block.
 */
package app.qr.dao;

import android.database.Cursor;

import app.model.BarcodeItem;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ScannedModelDaoImpl implements ScannedModelDao {
  /**
   * Database that all adapters and statements below use; each method opens its transaction or
   * query here.
   */
  public final RoomDatabase __db;

  /**
   * Writes one BarcodeItem using the five-column INSERT defined in the constructor.
   */
  public final EntityInsertionAdapter<BarcodeItem> __insertionAdapterOfQRScannedModel;

  /**
   * Removes one BarcodeItem, matching on its id alone.
   */
  public final EntityDeletionOrUpdateAdapter<BarcodeItem> __deletionAdapterOfQRScannedModel;

  /**
   * Compiled statement reused by deleteById through acquire and release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Compiled statement reused by deleteAll in the same way.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ScannedModelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQRScannedModel = new EntityInsertionAdapter<BarcodeItem>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, BarcodeItem value) {
        // With id 0, nullif(?, 0) turns the value into NULL, leaving the key to the table if id is
        // its integer primary key; a non-zero id is inserted as is.
        stmt.bindLong(1, value.getId());
        // Absent strings are bound as SQL NULL and present ones as text; indexes 2 to 5 must stay
        // in step with the column list in createQuery.
        if (value.getItemImageText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getItemImageText());
        }
        if (value.getItemCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemCategory());
        }
        if (value.getItemBarcodeFormat() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItemBarcodeFormat());
        }
        if (value.getItemDateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemDateTime());
        }
      }

      @Override
      public String createQuery() {
        // On a constraint conflict OR ABORT throws, so insertSingle never reaches
        // setTransactionSuccessful and the insert is rolled back.
        return "INSERT OR ABORT INTO `QRScannedModel` (`id`,`itemImageText`,`itemCategory`,`itemBarcodeFormat`,`itemDateTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
    this.__deletionAdapterOfQRScannedModel = new EntityDeletionOrUpdateAdapter<BarcodeItem>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, BarcodeItem value) {
        // Only the id is bound; the item's other fields do not affect which row is deleted.
        stmt.bindLong(1, value.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `QRScannedModel` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the entity adapter's delete but takes the id directly from deleteById.
        final String _query = "DELETE FROM QRScannedModel WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM QRScannedModel";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Throws if the caller is inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The delete commits only if executeUpdateDelete returns normally.
    __db.beginTransaction();
    try {
      // The number of rows removed is ignored, so clearing an empty table succeeds quietly.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back before the statement goes back for reuse, which
      // happens even on failure.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Parameter indexes start at 1; an id that matches no row simply deletes nothing.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteSingle(BarcodeItem model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row with model.getId(); the count of removed rows is not returned.
      __deletionAdapterOfQRScannedModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BarcodeItem> getAll() {
    final String _sql = "SELECT *FROM QRScannedModel";
    // The 0 is the bound-argument count; the pooled query must be released once done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is given, and false means the cursor is used as returned, not copied.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once; a missing column throws before any row is
      // mapped.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemImageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemImageText");
      final int _cursorIndexOfItemCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategory");
      final int _cursorIndexOfItemBarcodeFormat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemBarcodeFormat");
      final int _cursorIndexOfItemDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemDateTime");
      // Pre-sized to the row count; no rows gives an empty list rather than null.
      final List<BarcodeItem> _result = new ArrayList<BarcodeItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BarcodeItem _item;
        final String _tmpItemImageText;
        _tmpItemImageText = _cursor.getString(_cursorIndexOfItemImageText);
        final String _tmpItemCategory;
        _tmpItemCategory = _cursor.getString(_cursorIndexOfItemCategory);
        final String _tmpItemBarcodeFormat;
        _tmpItemBarcodeFormat = _cursor.getString(_cursorIndexOfItemBarcodeFormat);
        final String _tmpItemDateTime;
        _tmpItemDateTime = _cursor.getString(_cursorIndexOfItemDateTime);
        // The call passes format second and category third, unlike the column order, so any change
        // must match BarcodeItem's constructor parameters; the id is set separately afterwards.
        _item = new BarcodeItem(_tmpItemImageText,_tmpItemBarcodeFormat,_tmpItemCategory,_tmpItemDateTime);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed whether or not mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BarcodeItem getById(long id) {
    final String _sql = "SELECT *FROM QRScannedModel WHERE id=?";
    // The 1 matches the single id placeholder bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemImageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemImageText");
      final int _cursorIndexOfItemCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategory");
      final int _cursorIndexOfItemBarcodeFormat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemBarcodeFormat");
      final int _cursorIndexOfItemDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemDateTime");
      final BarcodeItem _result;
      // Only the first row is used; an id with no row returns null, which callers must handle.
      if(_cursor.moveToFirst()) {
        final String _tmpItemImageText;
        _tmpItemImageText = _cursor.getString(_cursorIndexOfItemImageText);
        final String _tmpItemCategory;
        _tmpItemCategory = _cursor.getString(_cursorIndexOfItemCategory);
        final String _tmpItemBarcodeFormat;
        _tmpItemBarcodeFormat = _cursor.getString(_cursorIndexOfItemBarcodeFormat);
        final String _tmpItemDateTime;
        _tmpItemDateTime = _cursor.getString(_cursorIndexOfItemDateTime);
        // Same argument order as in getAll: text, format, category, then date-time.
        _result = new BarcodeItem(_tmpItemImageText,_tmpItemBarcodeFormat,_tmpItemCategory,_tmpItemDateTime);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertSingle(BarcodeItem model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The key the database assigns is not copied back into model, whose id keeps its passed
      // value.
      __insertionAdapterOfQRScannedModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
