/*
 * Opens the SQLite file behind BasicTermDatabase and checks that it matches the ModelBasicTerms
 * table. The open helper's delegate creates the tables for a new file, drops them for a
 * destructive migration, and on open stores the handle and starts the invalidation tracker before
 * notifying registered callbacks. onValidateSchema compares the columns on disk with the four it
 * expects, and a mismatch returns a failure that shows both. The DAO is created on the first
 * request and then cached.
 */
package com.galridor.techmania.fragment.basicterms;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BasicTermDatabase_Impl extends BasicTermDatabase {
  private volatile BasicTermDao _basicTermDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed here, 1, matches the @Database declaration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is assigned automatically; every other column is NOT NULL, which the insert binding
        // relies on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `basic_terms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `des` TEXT NOT NULL, `isNew` INTEGER NOT NULL)");
        // room_master_table keeps the identity hash that Room checks on later opens to detect a
        // changed schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fdc1db9ef819f3bc847f8c8077184c3e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only basic_terms is dropped; registered callbacks are then told about the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `basic_terms`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and invalidation tracking is set up before the registered callbacks
        // run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBasicTerms = new HashMap<String, TableInfo.Column>(4);
        // The arguments are name, type, not-null, position in the primary key (1 for id, 0 for the
        // others) and default value (none).
        _columnsBasicTerms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicTerms.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicTerms.put("des", new TableInfo.Column("des", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBasicTerms.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBasicTerms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBasicTerms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBasicTerms = new TableInfo("basic_terms", _columnsBasicTerms, _foreignKeysBasicTerms, _indicesBasicTerms);
        // Reads the table as it exists in the file. A copy from the asset must match exactly, NOT
        // NULL flags included, or the open fails with the Expected/Found text below.
        final TableInfo _existingBasicTerms = TableInfo.read(_db, "basic_terms");
        if (! _infoBasicTerms.equals(_existingBasicTerms)) {
          return new RoomOpenHelper.ValidationResult(false, "basic_terms(com.galridor.techmania.fragment.basicterms.ModelBasicTerms).\n"
                  + " Expected:\n" + _infoBasicTerms + "\n"
                  + " Found:\n" + _existingBasicTerms);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fdc1db9ef819f3bc847f8c8077184c3e", "762f8fb07597d0498e6bf4c82d91178f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the real helper under the configured name.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the tracker watches only basic_terms.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "basic_terms");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `basic_terms`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full write-ahead-log checkpoint moves logged pages into the main file before the vacuum.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only outside a transaction.
      if (!_db.inTransaction()) {
          _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BasicTermDao basicTermDao() {
    // The fast path reads the volatile field without a lock. The synchronized re-check ensures
    // racing threads still end up with one DAO.
    if (_basicTermDao != null) {
      return _basicTermDao;
    } else {
      synchronized(this) {
        if(_basicTermDao == null) {
          _basicTermDao = new BasicTermDao_Impl(this);
        }
        return _basicTermDao;
      }
    }
  }
}
