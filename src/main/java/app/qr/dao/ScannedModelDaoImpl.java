package app.qr.dao;

import android.database.Cursor;

import app.qr.model.ScannedModel;
import b.t.b_2;
import b.t.c_2;
import b.t.j;
import b.t.m;
import b.t.p;
import b.v.a.f_2;

import java.util.ArrayList;
import java.util.List;

public final class ScannedModelDaoImpl implements ScannedModelDao {
  public final j __db;

  public final c_2<ScannedModel> __insertionAdapterOfQRScannedModel;

  public final b_2<ScannedModel> __deletionAdapterOfQRScannedModel;

  public final p __preparedStmtOfDeleteById;

  public final p __preparedStmtOfDeleteAll;

  public ScannedModelDaoImpl(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfQRScannedModel = new c_2<ScannedModel>(__db) {
      @Override
      public void bind(f_2 stmt, ScannedModel value) {
        // An id of 0 becomes NULL through nullif in the query, so a new scan gets a fresh row id.
        stmt.a(1, value.getId());
        if (value.getItemImageText() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getItemImageText());
        }
        if (value.getItemCategory() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getItemCategory());
        }
        if (value.getItemBarcodeFormat() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getItemBarcodeFormat());
        }
        if (value.getItemDateTime() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getItemDateTime());
        }
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a duplicate nonzero id fail the insert rather than overwrite the row.
        return "INSERT OR ABORT INTO `QRScannedModel` (`id`,`itemImageText`,`itemCategory`,`itemBarcodeFormat`,`itemDateTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
    this.__deletionAdapterOfQRScannedModel = new b_2<ScannedModel>(__db) {
      @Override
      public void bind(f_2 stmt, ScannedModel value) {
        // Only the id selects the row; the other fields of the model play no part.
        stmt.a(1, value.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `QRScannedModel` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new p(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM QRScannedModel WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new p(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM QRScannedModel";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // The check runs before acquiring the statement and opening the transaction.
    __db.assertNotSuspendingTransaction();
    final f_2 _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.e();
      // Skipped when execution throws, so endTransaction then rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, on every path.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(long id) {
    __db.assertNotSuspendingTransaction();
    final f_2 _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction opens, so a failure here leaves nothing open.
    _stmt.a(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.e();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteSingle(ScannedModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A model whose id matches no row deletes nothing and raises no error.
      __deletionAdapterOfQRScannedModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ScannedModel> getAll() {
    final String _sql = "SELECT *FROM QRScannedModel";
    final m _statement = m.b(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b.t.s.c_2.a(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order returned by SELECT * does not matter.
      final int _cursorIndexOfId = b.t.s.b_2.a(_cursor, "id");
      final int _cursorIndexOfItemImageText = b.t.s.b_2.a(_cursor, "itemImageText");
      final int _cursorIndexOfItemCategory = b.t.s.b_2.a(_cursor, "itemCategory");
      final int _cursorIndexOfItemBarcodeFormat = b.t.s.b_2.a(_cursor, "itemBarcodeFormat");
      final int _cursorIndexOfItemDateTime = b.t.s.b_2.a(_cursor, "itemDateTime");
      // An empty table yields an empty list, never null.
      final List<ScannedModel> _result = new ArrayList<ScannedModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScannedModel _item;
        final String _tmpItemImageText;
        _tmpItemImageText = _cursor.getString(_cursorIndexOfItemImageText);
        final String _tmpItemCategory;
        _tmpItemCategory = _cursor.getString(_cursorIndexOfItemCategory);
        final String _tmpItemBarcodeFormat;
        _tmpItemBarcodeFormat = _cursor.getString(_cursorIndexOfItemBarcodeFormat);
        final String _tmpItemDateTime;
        _tmpItemDateTime = _cursor.getString(_cursorIndexOfItemDateTime);
        // The constructor takes barcode format before category, unlike the column order, so
        // swapping these two would silently exchange the fields.
        _item = new ScannedModel(_tmpItemImageText,_tmpItemBarcodeFormat,_tmpItemCategory,_tmpItemDateTime);
        // The id is set separately because the constructor does not accept it.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query object are freed even if building a model throws.
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public ScannedModel getById(long id) {
    final String _sql = "SELECT *FROM QRScannedModel WHERE id=?";
    final m _statement = m.b(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b.t.s.c_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b.t.s.b_2.a(_cursor, "id");
      final int _cursorIndexOfItemImageText = b.t.s.b_2.a(_cursor, "itemImageText");
      final int _cursorIndexOfItemCategory = b.t.s.b_2.a(_cursor, "itemCategory");
      final int _cursorIndexOfItemBarcodeFormat = b.t.s.b_2.a(_cursor, "itemBarcodeFormat");
      final int _cursorIndexOfItemDateTime = b.t.s.b_2.a(_cursor, "itemDateTime");
      final ScannedModel _result;
      if(_cursor.moveToFirst()) {
        final String _tmpItemImageText;
        _tmpItemImageText = _cursor.getString(_cursorIndexOfItemImageText);
        final String _tmpItemCategory;
        _tmpItemCategory = _cursor.getString(_cursorIndexOfItemCategory);
        final String _tmpItemBarcodeFormat;
        _tmpItemBarcodeFormat = _cursor.getString(_cursorIndexOfItemBarcodeFormat);
        final String _tmpItemDateTime;
        _tmpItemDateTime = _cursor.getString(_cursorIndexOfItemDateTime);
        // Same argument order as getAll: text, barcode format, category, time.
        _result = new ScannedModel(_tmpItemImageText,_tmpItemBarcodeFormat,_tmpItemCategory,_tmpItemDateTime);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        // No row with this id gives null, which callers must handle.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public void insertSingle(ScannedModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate id aborts the insert and, with setTransactionSuccessful skipped, nothing is
      // committed.
      __insertionAdapterOfQRScannedModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
