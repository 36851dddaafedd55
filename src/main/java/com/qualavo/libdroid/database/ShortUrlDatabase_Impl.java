/*
 * Backs ShortUrlDatabase with a single table, short_urls. The open helper's delegate creates or
 * drops that table, checks its four live columns on open, and starts change tracking.
 * clearAllTables deletes every row in a transaction, then checkpoints and vacuums. shorturlDao
 * hands out one ShortUrlDao_Impl, created lazily on first use.
 */
package com.qualavo.libdroid.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.qualavo.libdroid.database.dao.ShortUrlDao;
import com.qualavo.libdroid.database.dao.ShortUrlDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShortUrlDatabase_Impl extends ShortUrlDatabase {
  // Set once by shorturlDao(). It is volatile so that the unlocked read sees a complete reference.
  private volatile ShortUrlDao _shortUrlDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) matches version = 1 on ShortUrlDatabase. The first hash string after the
    // delegate must stay equal to the value stored in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs for a new file, or after a destructive fallback has dropped the table.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is AUTOINCREMENT, so a NULL id gets a fresh value that is never reused. timestamp is
        // declared TEXT, so it is stored as a string and not as a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `short_urls` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` TEXT, `longURL` TEXT, `shortUrl` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema hash that later opens compare against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fccc6650a5635297c3fabe99f25fceb7')");
      }

      // Reached when the version changes without a migration. All saved short links are lost, and
      // callbacks are notified.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `short_urls`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards to registered callbacks after the table has been created.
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
        // mDatabase is set before the tracker starts, because the tracker uses it.
        mDatabase = _db;
        // Starts change tracking so that LiveData readers of short_urls refresh.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected columns with those read from the file. Only id is NOT NULL, and it
      // is the first primary key column. A mismatch returns false with both shapes in the message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsShortUrls = new HashMap<String, TableInfo.Column>(4);
        _columnsShortUrls.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortUrls.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortUrls.put("longURL", new TableInfo.Column("longURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShortUrls.put("shortUrl", new TableInfo.Column("shortUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShortUrls = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShortUrls = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShortUrls = new TableInfo("short_urls", _columnsShortUrls, _foreignKeysShortUrls, _indicesShortUrls);
        final TableInfo _existingShortUrls = TableInfo.read(_db, "short_urls");
        if (! _infoShortUrls.equals(_existingShortUrls)) {
          return new RoomOpenHelper.ValidationResult(false, "short_urls(com.qualavo.libdroid.model.ModelShortUrlForDB).\n"
                  + " Expected:\n" + _infoShortUrls + "\n"
                  + " Found:\n" + _existingShortUrls);
        }
        // The table matches, so no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fccc6650a5635297c3fabe99f25fceb7", "1282d5c4834832231584e62e399d7370");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // short_urls is the only table observers can watch, and both maps are empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "short_urls");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the DELETE and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE commits only if it completes, and endTransaction rolls it back otherwise.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `short_urls`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure, checkpointing the write-ahead log before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while an outer transaction is open, because it cannot run inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking. The locked null check stops two racing threads from each creating a
  // ShortUrlDao_Impl.
  @Override
  public ShortUrlDao shorturlDao() {
    if (_shortUrlDao != null) {
      return _shortUrlDao;
    } else {
      synchronized(this) {
        if(_shortUrlDao == null) {
          _shortUrlDao = new ShortUrlDao_Impl(this);
        }
        return _shortUrlDao;
      }
    }
  }
}
