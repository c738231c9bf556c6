/*
 * Implements QRRoomDatabase for Room. It declares the QRScannedModel and QRGeneratedModel tables,
 * checks an existing file against them and hands out one DAO of each kind. Room calls
 * createOpenHelper while building the database, and the delegate inside creates, drops, migrates
 * and validates the schema at version 4 and relays lifecycle events to registered callbacks.
 * createInvalidationTracker registers both tables so observers hear of writes, clearAllTables
 * empties them, and the DAO fields are created lazily and shared by all callers.
 */
package com.qr.reader.maker.app.generator.database;

import app.qr.dao.GeneratedModelDao;
import app.qr.dao.GeneratedModelDaoImpl;
import app.qr.dao.ScannedModelDao;
import app.qr.dao.ScannedModelDaoImpl;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class QRRoomDatabase_Impl extends QRRoomDatabase {
  /**
   * Volatile so that the double-checked locking in getScannedDao publishes a fully built DAO to
   * other threads.
   */
  public volatile ScannedModelDao _scannedDao;

  public volatile GeneratedModelDao _generatedDao;

  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // 4 is the schema version. A file at any other version triggers migration, which the builder
    // makes destructive.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRScannedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemImageText` TEXT, `itemCategory` TEXT, `itemBarcodeFormat` TEXT, `itemDateTime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRGeneratedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemImageText` TEXT, `itemCategory` TEXT, `itemImagePath` TEXT, `itemDateTime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity, the same string passed to RoomOpenHelper below, so that a
        // later open can tell whether the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd11b0158b860ac8e1fbb8dc31c06db78')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped. room_master_table stays and is overwritten by
        // createAllTables through INSERT OR REPLACE on the fixed id 42.
        _db.execSQL("DROP TABLE IF EXISTS `QRScannedModel`");
        _db.execSQL("DROP TABLE IF EXISTS `QRGeneratedModel`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Assigned before the invalidation tracker starts and before the callbacks run, so both
        // can already use this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsQRScannedModel = new HashMap<String, TableInfo.Column>(5);
        // The Column arguments are name, SQL type, NOT NULL, position in the primary key (0 for
        // none), default value and origin. id is the only key column and the only NOT NULL one.
        _columnsQRScannedModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQRScannedModel.put("itemImageText", new TableInfo.Column("itemImageText", "TEXT", false, 0, null, 1));
        _columnsQRScannedModel.put("itemCategory", new TableInfo.Column("itemCategory", "TEXT", false, 0, null, 1));
        _columnsQRScannedModel.put("itemBarcodeFormat", new TableInfo.Column("itemBarcodeFormat", "TEXT", false, 0, null, 1));
        _columnsQRScannedModel.put("itemDateTime", new TableInfo.Column("itemDateTime", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRScannedModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRScannedModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRScannedModel = new TableInfo("QRScannedModel", _columnsQRScannedModel, _foreignKeysQRScannedModel, _indicesQRScannedModel);
        final TableInfo _existingQRScannedModel = TableInfo.read(_db, "QRScannedModel");
        // TableInfo.read describes the table as found in the file. Any difference in columns,
        // foreign keys or indices fails validation, with both descriptions in the message, and
        // this first mismatch returns before the second table is checked.
        if (! _infoQRScannedModel.equals(_existingQRScannedModel)) {
          return new RoomOpenHelper.ValidationResult(false, "QRScannedModel(com.qr.reader.maker.app.generator.models.QRScannedModel).\n"
                  + " Expected:\n" + _infoQRScannedModel + "\n"
                  + " Found:\n" + _existingQRScannedModel);
        }
        final HashMap<String, TableInfo.Column> _columnsQRGeneratedModel = new HashMap<String, TableInfo.Column>(5);
        _columnsQRGeneratedModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsQRGeneratedModel.put("itemImageText", new TableInfo.Column("itemImageText", "TEXT", false, 0, null, 1));
        _columnsQRGeneratedModel.put("itemCategory", new TableInfo.Column("itemCategory", "TEXT", false, 0, null, 1));
        _columnsQRGeneratedModel.put("itemImagePath", new TableInfo.Column("itemImagePath", "TEXT", false, 0, null, 1));
        _columnsQRGeneratedModel.put("itemDateTime", new TableInfo.Column("itemDateTime", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRGeneratedModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRGeneratedModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRGeneratedModel = new TableInfo("QRGeneratedModel", _columnsQRGeneratedModel, _foreignKeysQRGeneratedModel, _indicesQRGeneratedModel);
        final TableInfo _existingQRGeneratedModel = TableInfo.read(_db, "QRGeneratedModel");
        if (! _infoQRGeneratedModel.equals(_existingQRGeneratedModel)) {
          return new RoomOpenHelper.ValidationResult(false, "QRGeneratedModel(com.qr.reader.maker.app.generator.models.QRGeneratedModel).\n"
                  + " Expected:\n" + _infoQRGeneratedModel + "\n"
                  + " Found:\n" + _existingQRGeneratedModel);
        }
        // Reached only when both tables match their expected descriptions exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d11b0158b860ac8e1fbb8dc31c06db78", "dfc8db293d5216896be9f2bbd811455d");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The helper comes from the configured factory. The name chooses the database file, and the
    // callback built above drives create, open and migrate.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are mapped, so only direct writes to these two tables notify
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "QRScannedModel","QRGeneratedModel");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure leaves both tables untouched.
      super.beginTransaction();
      // DELETE keeps each table's AUTOINCREMENT counter, so new ids continue past the old highest
      // id.
      _db.execSQL("DELETE FROM `QRScannedModel`");
      _db.execSQL("DELETE FROM `QRGeneratedModel`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws; without setTransactionSuccessful, the transaction rolls
      // back.
      super.endTransaction();
      // Checkpoints the write-ahead log so the deletions reach the main database file before
      // VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ScannedModelDao getScannedDao() {
    // Fast path without locking once the DAO exists. The synchronized block re-checks the field,
    // so two racing threads still end up sharing one DAO.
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
    // Same pattern as getScannedDao, giving one GeneratedModelDaoImpl per database.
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
