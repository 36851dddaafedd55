/*
 * Implements ShortUrlDao. insertURL binds a ModelShortUrlForDB into a prepared INSERT through the
 * insertion adapter, inside a transaction. getAll maps short_urls rows back into objects through
 * their setters. Each insert invalidates short_urls, which makes any observed getAll LiveData run
 * its query again.
 */
package com.qualavo.libdroid.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qualavo.libdroid.model.ModelShortUrlForDB;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShortUrlDao_Impl implements ShortUrlDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ModelShortUrlForDB> __insertionAdapterOfModelShortUrlForDB;

  public ShortUrlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter holds the INSERT text and binds one entity per insert; placeholder positions 1
    // to 4 follow the column list id, timestamp, longURL, shortUrl.
    this.__insertionAdapterOfModelShortUrlForDB = new EntityInsertionAdapter<ModelShortUrlForDB>(__db) {
      // Because of OR ABORT, inserting a nonzero id that already exists fails the insert with a
      // constraint exception.
      @Override
      public String createQuery() {
        // nullif(?, 0) lets a new row (id 0) take the next id.
        return "INSERT OR ABORT INTO `short_urls` (`id`,`timestamp`,`longURL`,`shortUrl`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelShortUrlForDB value) {
        stmt.bindLong(1, value.getId());
        // Null strings go through bindNull because bindString rejects null. For example, a null
        // timestamp is stored as SQL NULL and comes back from getAll as null.
        if (value.getTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimestamp());
        }
        if (value.getLongURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLongURL());
        }
        if (value.getShortUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShortUrl());
        }
      }
    };
  }

  @Override
  public void insertURL(final ModelShortUrlForDB url) {
    // Throws if called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back. The passed object keeps id 0, since nothing writes the generated id back to it.
      __insertionAdapterOfModelShortUrlForDB.insert(url);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ModelShortUrlForDB>> getAll() {
    final String _sql = "SELECT * FROM short_urls ORDER BY id DESC";
    // Same pattern as getAllPosts: one statement, reused by every rerun and released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"short_urls"}, false, new Callable<List<ModelShortUrlForDB>>() {
      @Override
      public List<ModelShortUrlForDB> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfLongURL = CursorUtil.getColumnIndexOrThrow(_cursor, "longURL");
          final int _cursorIndexOfShortUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shortUrl");
          // Rows arrive in descending id order; for example, ids 3, 8 and 5 come out as 8, 5, 3.
          final List<ModelShortUrlForDB> _result = new ArrayList<ModelShortUrlForDB>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ModelShortUrlForDB _item;
            _item = new ModelShortUrlForDB();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setTimestamp(_cursor.getString(_cursorIndexOfTimestamp));
            _item.setLongURL(_cursor.getString(_cursorIndexOfLongURL));
            _item.setShortUrl(_cursor.getString(_cursorIndexOfShortUrl));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
