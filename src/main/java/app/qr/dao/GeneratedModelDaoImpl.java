/*
 * Stores, reads and deletes ImageItem rows in the QRGeneratedModel table of one RoomDatabase. The
 * constructor builds four reusable SQL helpers over that database: an insert adapter, an entity
 * delete adapter, and shared statements for delete-by-id and delete-all. Each write method runs
 * its statement inside its own transaction, which is marked successful only after the statement
 * returns, so a thrown error rolls the change back. The two read methods bind any id, run a pooled
 * query, map rows to ImageItem objects and close the cursor and release the query in a finally
 * block.
 */
package app.qr.dao;

import android.database.Cursor;

import app.model.ImageItem;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class GeneratedModelDaoImpl implements GeneratedModelDao {
  /**
   * Database that every helper below is bound to; all methods open their transactions and queries
   * on it.
   */
  public final RoomDatabase __db;

  /**
   * Inserts one ImageItem with the five-column INSERT built in the constructor.
   */
  public final EntityInsertionAdapter<ImageItem> __insertionAdapterOfQRGeneratedModel;

  /**
   * Deletes one ImageItem, matching on its id only.
   */
  public final EntityDeletionOrUpdateAdapter<ImageItem> __deletionAdapterOfQRGeneratedModel;

  /**
   * Reusable compiled statement for deleteById, taken with acquire and handed back with release on
   * each call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Reusable compiled statement for deleteAll, shared in the same way.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GeneratedModelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQRGeneratedModel = new EntityInsertionAdapter<ImageItem>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ImageItem value) {
        // An id of 0 meets nullif(?, 0) in the query and goes in as NULL rather than 0, which lets
        // the table assign the key if id is its integer primary key; any other id is stored as
        // given.
        stmt.bindLong(1, value.getId());
        // Each string field is bound with bindNull when absent and as text otherwise; positions 2
        // to 5 must follow the column list in createQuery.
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
        if (value.getItemImagePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getItemImagePath());
        }
        if (value.getItemDateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemDateTime());
        }
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw, which skips setTransactionSuccessful in
        // insertSingle and so rolls the insert back.
        return "INSERT OR ABORT INTO `QRGeneratedModel` (`id`,`itemImageText`,`itemCategory`,`itemImagePath`,`itemDateTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
    this.__deletionAdapterOfQRGeneratedModel = new EntityDeletionOrUpdateAdapter<ImageItem>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, ImageItem value) {
        // Only the id is bound, so the other fields of the passed item play no part in which row
        // is deleted.
        stmt.bindLong(1, value.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `QRGeneratedModel` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same delete as the entity adapter, but fed a raw id by deleteById instead of an item.
        final String _query = "DELETE FROM QRGeneratedModel WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM QRGeneratedModel";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Fails fast if called inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // The transaction commits only if executeUpdateDelete returns without throwing.
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back first; the statement is then released for reuse even
      // after a failure.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Parameters are 1-based, so the id fills the single placeholder; an id with no matching row
    // deletes nothing.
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
  public void deleteSingle(ImageItem model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row whose id equals model.getId(); the affected-row count is dropped.
      __deletionAdapterOfQRGeneratedModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ImageItem> getAll() {
    final String _sql = "SELECT *FROM QRGeneratedModel";
    // The 0 is the number of bound arguments; the query object comes from a pool and must be
    // released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal; false asks for the cursor as returned rather
    // than a copy.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // before any row is read.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemImageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemImageText");
      final int _cursorIndexOfItemCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategory");
      final int _cursorIndexOfItemImagePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemImagePath");
      final int _cursorIndexOfItemDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemDateTime");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageItem _item;
        final String _tmpItemImageText;
        _tmpItemImageText = _cursor.getString(_cursorIndexOfItemImageText);
        final String _tmpItemCategory;
        _tmpItemCategory = _cursor.getString(_cursorIndexOfItemCategory);
        final String _tmpItemImagePath;
        _tmpItemImagePath = _cursor.getString(_cursorIndexOfItemImagePath);
        final String _tmpItemDateTime;
        _tmpItemDateTime = _cursor.getString(_cursorIndexOfItemDateTime);
        // The constructor takes text, category, path and date-time only, so the id is set
        // afterwards from its own column.
        _item = new ImageItem(_tmpItemImageText,_tmpItemCategory,_tmpItemImagePath,_tmpItemDateTime);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ImageItem getById(long id) {
    final String _sql = "SELECT *FROM QRGeneratedModel WHERE id=?";
    // The 1 matches the single id placeholder bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfItemImageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemImageText");
      final int _cursorIndexOfItemCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemCategory");
      final int _cursorIndexOfItemImagePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemImagePath");
      final int _cursorIndexOfItemDateTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "itemDateTime");
      final ImageItem _result;
      // Only the first row is read; with no row for the id the result is null, so callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        final String _tmpItemImageText;
        _tmpItemImageText = _cursor.getString(_cursorIndexOfItemImageText);
        final String _tmpItemCategory;
        _tmpItemCategory = _cursor.getString(_cursorIndexOfItemCategory);
        final String _tmpItemImagePath;
        _tmpItemImagePath = _cursor.getString(_cursorIndexOfItemImagePath);
        final String _tmpItemDateTime;
        _tmpItemDateTime = _cursor.getString(_cursorIndexOfItemDateTime);
        _result = new ImageItem(_tmpItemImageText,_tmpItemCategory,_tmpItemImagePath,_tmpItemDateTime);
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
  public void insertSingle(ImageItem model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The key the database assigns is not written back into model, so its id stays as it was
      // passed.
      __insertionAdapterOfQRGeneratedModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
