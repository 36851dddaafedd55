/*
 * Implements PostsDao on a RoomDatabase. getAllPosts hands the invalidation tracker a query
 * callable, and the returned LiveData runs that callable again whenever popular_posts changes
 * while it is observed. Each run maps the cursor rows to Posts objects, setting their fields by
 * column name.
 */
package com.qualavo.libdroid.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.qualavo.libdroid.model.posts.Posts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PostsDao_Impl implements PostsDao {
  private final RoomDatabase __db;

  public PostsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LiveData<List<Posts>> getAllPosts() {
    final String _sql = "SELECT * FROM popular_posts";
    // Acquired once per getAllPosts call, with no bind arguments, and reused by every rerun of the
    // callable; it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"popular_posts"}, false, new Callable<List<Posts>>() {
      @Override
      public List<Posts> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name, so the order of the table's columns does not matter; a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFeaturedImg = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImg");
          final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
          final int _cursorIndexOfPostViews = CursorUtil.getColumnIndexOrThrow(_cursor, "postViews");
          // An empty table yields an empty list, never null.
          final List<Posts> _result = new ArrayList<Posts>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Posts _item;
            _item = new Posts();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setFeaturedImg(_cursor.getString(_cursorIndexOfFeaturedImg));
            _item.setModified(_cursor.getString(_cursorIndexOfModified));
            _item.setPostViews(_cursor.getInt(_cursorIndexOfPostViews));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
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
