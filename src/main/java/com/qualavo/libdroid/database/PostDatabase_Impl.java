/*
 * Opens, creates, checks and empties the SQLite file that holds the saved_posts and notifications
 * tables, and hands out one DAO for each table. createOpenHelper wraps a RoomOpenHelper delegate
 * whose callbacks create or drop both tables, compare their live shape with the expected columns
 * on open, and start change tracking. The tracker from createInvalidationTracker watches both
 * tables, so LiveData from PostDao_Impl and NotificationDao_Impl queries again after writes to
 * either one. clearAllTables empties both tables in one transaction, then checkpoints and vacuums.
 * Each DAO getter builds its instance once, lazily, and shares it with all later callers.
 */
package com.qualavo.libdroid.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.qualavo.libdroid.database.dao.NotificationDao;
import com.qualavo.libdroid.database.dao.NotificationDao_Impl;
import com.qualavo.libdroid.database.dao.PostDao;
import com.qualavo.libdroid.database.dao.PostDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PostDatabase_Impl extends PostDatabase {
  // Built at most once by postsDao(). It is volatile so that a thread reading it outside the lock
  // sees a fully set reference.
  private volatile PostDao _postDao;

  // Built at most once by notificationDao(), using the same lazy scheme as _postDao.
  private volatile NotificationDao _notificationDao;

  // The callback built here decides what happens when the file is first made, upgraded or opened.
  // The helper itself comes from the configured factory, so the SQLite implementation is chosen by
  // the configuration and not by this method.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The first hash string after the delegate must stay
    // equal to the identity_hash written in createAllTables, because RoomOpenHelper compares it
    // with the value stored in an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only for a new file, or after dropAllTables. IF NOT EXISTS keeps a rerun from failing
      // on tables that are already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The embedded title and content are stored as their rendered text under the title_ and
        // content_ prefixes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_posts` (`id` INTEGER NOT NULL, `modified` TEXT, `link` TEXT, `author` INTEGER NOT NULL, `authorName` TEXT, `featuredImgUrl` TEXT, `commentCount` INTEGER NOT NULL, `title_rendered` TEXT, `content_rendered` TEXT, PRIMARY KEY(`id`))");
        // With AUTOINCREMENT, an insert that supplies a NULL id gets a fresh id, and ids freed by
        // deleted rows are never handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `message` TEXT, `timestamp` INTEGER NOT NULL)");
        // room_master_table holds the schema hash, which RoomOpenHelper reads on later opens to
        // tell whether the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row under this key, so recreating the tables overwrites the
        // stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '889610431018beeba1b080ffb68f3d7a')");
      }

      // Used when a version change has no migration path and destructive fallback is allowed. It
      // removes both tables with all their rows, then notifies each registered callback before the
      // tables are created again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `saved_posts`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        // mCallbacks is null when no callbacks were registered, and then the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a new file. It only forwards to registered callbacks, so
      // any seeding of rows has to live in one of those callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, including after creation or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker starts, because the tracker and later queries
        // work through it.
        mDatabase = _db;
        // Starts change tracking on this connection. Without this step, LiveData returned by the
        // DAOs would never refresh after writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any FTS sync triggers before a migration runs. No FTS table is declared in this
        // schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // There is no post-migration work for these two tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table, reads the real shape from the file with
      // TableInfo.read, and compares the two. The first mismatch returns false with both shapes in
      // the message, and the open does not proceed.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSavedPosts = new HashMap<String, TableInfo.Column>(9);
        // The arguments are: name, declared type, NOT NULL flag, position in the primary key (1
        // for id, 0 for every other column), and no default. The flags must agree with the CREATE
        // statement: id, author and commentCount are NOT NULL there and true here.
        _columnsSavedPosts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPosts.put("modified", new TableInfo.Column("modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPosts.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPosts.put("author", new TableInfo.Column("author", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPosts.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPosts.put("featuredImgUrl", new TableInfo.Column("featuredImgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPosts.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPosts.put("title_rendered", new TableInfo.Column("title_rendered", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedPosts.put("content_rendered", new TableInfo.Column("content_rendered", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedPosts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedPosts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedPosts = new TableInfo("saved_posts", _columnsSavedPosts, _foreignKeysSavedPosts, _indicesSavedPosts);
        final TableInfo _existingSavedPosts = TableInfo.read(_db, "saved_posts");
        // The comparison covers columns, foreign keys and indices. A column added to the file by
        // hand, or a changed type, makes it fail.
        if (! _infoSavedPosts.equals(_existingSavedPosts)) {
          return new RoomOpenHelper.ValidationResult(false, "saved_posts(com.qualavo.libdroid.model.post.Post).\n"
                  + " Expected:\n" + _infoSavedPosts + "\n"
                  + " Found:\n" + _existingSavedPosts);
        }
        // notifications is checked only after saved_posts passes, so a single open reports at most
        // one mismatched table.
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(4);
        _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (! _infoNotifications.equals(_existingNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications(com.qualavo.libdroid.model.notification.Notification).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        // Both tables match, so there is no message to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "889610431018beeba1b080ffb68f3d7a", "b21962b16ee02d19b823021d75c7b6a5");
    // The file name comes from the configuration. The open callback is what drives create,
    // migrate, validate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // There are no shadow tables and no views, so both maps are empty. Only the tables listed here
  // can be observed.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "saved_posts","notifications");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block on disk I/O, so this throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction. If the second delete fails, endTransaction rolls back
      // the first, and neither table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `saved_posts`");
      _db.execSQL("DELETE FROM `notifications`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the deletes failed. The FULL checkpoint moves the write-ahead log into the
      // main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking. The unlocked read serves the usual case, and the second null check
  // inside the lock stops two threads that both saw null from building two instances.
  @Override
  public PostDao postsDao() {
    if (_postDao != null) {
      return _postDao;
    } else {
      synchronized(this) {
        if(_postDao == null) {
          _postDao = new PostDao_Impl(this);
        }
        return _postDao;
      }
    }
  }

  // Uses the same scheme as postsDao() and locks on the same database object.
  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }
}
