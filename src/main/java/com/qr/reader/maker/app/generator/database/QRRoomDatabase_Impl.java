package com.qr.reader.maker.app.generator.database;

import app.qr.dao.GeneratedModelDao;
import app.qr.dao.GeneratedModelDaoImpl;
import app.qr.dao.ScannedModelDao;
import app.qr.dao.ScannedModelDaoImpl;
import b.t.g_2;
import b.t.j;
import b.t.l;
import b.t.s.f_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class QRRoomDatabase_Impl extends QRRoomDatabase {
  public volatile ScannedModelDao _scannedDao;

  public volatile GeneratedModelDao _generatedDao;

  @Override
  public b.v.a.c_2 createOpenHelper(b.t.a_2 configuration) {
    final l _openCallback = new l(configuration, new l.a_2(4) {
      @Override
      public void createAllTables(b.v.a.b_2 _db) {
        // These column definitions must match the ones expected in onValidateSchema, or validation
        // reports a mismatch.
        _db.b("CREATE TABLE IF NOT EXISTS `QRScannedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemImageText` TEXT, `itemCategory` TEXT, `itemBarcodeFormat` TEXT, `itemDateTime` TEXT)");
        _db.b("CREATE TABLE IF NOT EXISTS `QRGeneratedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemImageText` TEXT, `itemCategory` TEXT, `itemImagePath` TEXT, `itemDateTime` TEXT)");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must stay equal to the first hash passed after this callback. When the tables
        // change, both copies change together.
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd11b0158b860ac8e1fbb8dc31c06db78')");
      }

      @Override
      public void dropAllTables(b.v.a.b_2 _db) {
        // Only the two data tables are dropped; room_master_table is kept.
        _db.b("DROP TABLE IF EXISTS `QRScannedModel`");
        _db.b("DROP TABLE IF EXISTS `QRGeneratedModel`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((j.b_2) mCallbacks.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void onCreate(b.v.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((j.b_2) mCallbacks.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void onOpen(b.v.a.b_2 _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((j.b_2) mCallbacks.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(b.v.a.b_2 _db) {
        b.t.s.c_2.a(_db);
      }

      @Override
      public void onPostMigrate(b.v.a.b_2 _db) {
      }

      @Override
      public l.b_2 onValidateSchema(b.v.a.b_2 _db) {
        // Tables are checked in turn. The first one that differs returns false, with both layouts
        // in the message, and later tables go unchecked.
        final HashMap<String, f_2.a_2> _columnsQRScannedModel = new HashMap<String, f_2.a_2>(5);
        _columnsQRScannedModel.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsQRScannedModel.put("itemImageText", new f_2.a_2("itemImageText", "TEXT", false, 0, null, 1));
        _columnsQRScannedModel.put("itemCategory", new f_2.a_2("itemCategory", "TEXT", false, 0, null, 1));
        _columnsQRScannedModel.put("itemBarcodeFormat", new f_2.a_2("itemBarcodeFormat", "TEXT", false, 0, null, 1));
        _columnsQRScannedModel.put("itemDateTime", new f_2.a_2("itemDateTime", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysQRScannedModel = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesQRScannedModel = new HashSet<f_2.d_2>(0);
        final f_2 _infoQRScannedModel = new f_2("QRScannedModel", _columnsQRScannedModel, _foreignKeysQRScannedModel, _indicesQRScannedModel);
        final f_2 _existingQRScannedModel = f_2.a(_db, "QRScannedModel");
        if (! _infoQRScannedModel.equals(_existingQRScannedModel)) {
          return new l.b_2(false, "QRScannedModel(com.qr.reader.maker.app.generator.models.QRScannedModel).\n"
                  + " Expected:\n" + _infoQRScannedModel + "\n"
                  + " Found:\n" + _existingQRScannedModel);
        }
        final HashMap<String, f_2.a_2> _columnsQRGeneratedModel = new HashMap<String, f_2.a_2>(5);
        _columnsQRGeneratedModel.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsQRGeneratedModel.put("itemImageText", new f_2.a_2("itemImageText", "TEXT", false, 0, null, 1));
        _columnsQRGeneratedModel.put("itemCategory", new f_2.a_2("itemCategory", "TEXT", false, 0, null, 1));
        _columnsQRGeneratedModel.put("itemImagePath", new f_2.a_2("itemImagePath", "TEXT", false, 0, null, 1));
        _columnsQRGeneratedModel.put("itemDateTime", new f_2.a_2("itemDateTime", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysQRGeneratedModel = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesQRGeneratedModel = new HashSet<f_2.d_2>(0);
        final f_2 _infoQRGeneratedModel = new f_2("QRGeneratedModel", _columnsQRGeneratedModel, _foreignKeysQRGeneratedModel, _indicesQRGeneratedModel);
        final f_2 _existingQRGeneratedModel = f_2.a(_db, "QRGeneratedModel");
        if (! _infoQRGeneratedModel.equals(_existingQRGeneratedModel)) {
          return new l.b_2(false, "QRGeneratedModel(com.qr.reader.maker.app.generator.models.QRGeneratedModel).\n"
                  + " Expected:\n" + _infoQRGeneratedModel + "\n"
                  + " Found:\n" + _existingQRGeneratedModel);
        }
        // Reached only when both tables match.
        return new l.b_2(true, null);
      }
    }, "d11b0158b860ac8e1fbb8dc31c06db78", "dfc8db293d5216896be9f2bbd811455d");
    final b.v.a.c_2.b_2.a_2 _sqliteConfigBuilder = b.v.a.c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final b.v.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final b.v.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public g_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This list should name every table created in createAllTables.
    return new g_2(this, _shadowTablesMap, _viewTables, "QRScannedModel","QRGeneratedModel");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final b.v.a.b_2 _db = super.getOpenHelper().a();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.b("DELETE FROM `QRScannedModel`");
      _db.b("DELETE FROM `QRGeneratedModel`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally means a throwing DELETE still closes it. The checkpoint
      // and VACUUM then run either way.
      super.endTransaction();
      // Only the checkpoint's side effect is needed, so its cursor is closed at once.
      _db.d("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.j()) {
        // VACUUM runs after endTransaction because SQLite rejects it inside a transaction.
        _db.b("VACUUM");
      }
    }
  }

  @Override
  public ScannedModelDao getScannedDao() {
    // Double-checked locking on a volatile field, so each database builds at most one
    // ScannedModelDaoImpl and other threads see it.
    if (_scannedDao != null) {
      return _scannedDao;
    } else {
      synchronized(this) {
        if(_scannedDao == null) {
          _scannedDao = new ScannedModelDaoImpl(this);
        }
        return _scannedDao;
      }
    }
  }

  @Override
  public GeneratedModelDao getGeneratedDao() {
    // Same one-time creation as getScannedDao.
    if (_generatedDao != null) {
      return _generatedDao;
    } else {
      synchronized(this) {
        if(_generatedDao == null) {
          _generatedDao = new GeneratedModelDaoImpl(this);
        }
        return _generatedDao;
      }
    }
  }
}
