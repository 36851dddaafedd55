/*
 * Backs PostsDatabase with a single table, popular_posts. The open helper's delegate creates or
 * drops that table, compares its live columns with the five expected ones on open, and starts
 * change tracking so LiveData readers refresh after writes. clearAllTables deletes every row in a
 * transaction, then checkpoints and vacuums. postsDao hands out one PostsDao_Impl, created on
 * first use.
 */
package com.qualavo.libdroid.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.qualavo.libdroid.database.dao.PostsDao;
import com.qualavo.libdroid.database.dao.PostsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PostsDatabase_Impl extends PostsDatabase {
  // Set once by postsDao(). It is volatile so that the unlocked read there sees a complete
  // reference.
  private volatile PostsDao _postsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) matches version = 1 on PostsDatabase. The first hash string after the delegate
    // must equal the one stored in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs for a new file, or after dropAllTables during a destructive fallback.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id has no AUTOINCREMENT, so each row keeps whatever id the caller supplies. postViews is
        // NOT NULL, while the text columns accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `popular_posts` (`id` INTEGER NOT NULL, `title` TEXT, `featuredImg` TEXT, `modified` TEXT, `postViews` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema hash that later opens compare against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a9dc71937973c529f917d0d540994faf')");
      }

      // Reached through fallbackToDestructiveMigration when the version changes without a
      // migration. Every stored popular post is lost, and registered callbacks are told before the
      // table is recreated.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `popular_posts`");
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
        // mDatabase is set first, because the invalidation tracker works through it.
        mDatabase = _db;
        // Without this step, LiveData from PostsDao would not refresh after writes to
        // popular_posts.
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

      // Compares the expected columns with those read from the file. Any difference in name, type,
      // NOT NULL flag or primary key position returns false with both shapes in the message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPopularPosts = new HashMap<String, TableInfo.Column>(5);
        // id is the first and only primary key column. The NOT NULL flags (true for id and
        // postViews) mirror the CREATE statement.
        _columnsPopularPosts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopularPosts.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopularPosts.put("featuredImg", new TableInfo.Column("featuredImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopularPosts.put("modified", new TableInfo.Column("modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopularPosts.put("postViews", new TableInfo.Column("postViews", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPopularPosts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPopularPosts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPopularPosts = new TableInfo("popular_posts", _columnsPopularPosts, _foreignKeysPopularPosts, _indicesPopularPosts);
        final TableInfo _existingPopularPosts = TableInfo.read(_db, "popular_posts");
        if (! _infoPopularPosts.equals(_existingPopularPosts)) {
          return new RoomOpenHelper.ValidationResult(false, "popular_posts(com.qualavo.libdroid.model.posts.Posts).\n"
                  + " Expected:\n" + _infoPopularPosts + "\n"
                  + " Found:\n" + _existingPopularPosts);
        }
        // The table matches, so no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a9dc71937973c529f917d0d540994faf", "16c57e56f69c4a91d3ae4dc7d4b060f4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // popular_posts is the only table that observers can watch. There are no FTS shadow tables or
  // views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "popular_posts");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE is committed only if it completes, and endTransaction rolls it back otherwise.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `popular_posts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure, moving the write-ahead log into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction, so it is skipped while an outer transaction is
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking. The second null check under the lock keeps two racing threads from
  // each building a PostsDao_Impl.
  @Override
  public PostsDao postsDao() {
    if (_postsDao != null) {
      return _postsDao;
    } else {
      synchronized(this) {
        if(_postsDao == null) {
          _postsDao = new PostsDao_Impl(this);
        }
        return _postsDao;
      }
    }
  }
}
