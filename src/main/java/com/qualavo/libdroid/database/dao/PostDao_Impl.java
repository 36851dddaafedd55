/*
 * Implements PostDao over saved_posts, flattening each Post's embedded Title and Content into the
 * title_rendered and content_rendered columns and rebuilding them on read. Writes run one prepared
 * statement inside a transaction: insertPost replaces by id, deletePost removes by id, and
 * deleteAll clears the table. getPost and getAllPosts return LiveData whose callable re-runs after
 * every change to saved_posts, and both share the row mapping in __readPosts.
 */
package com.qualavo.libdroid.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qualavo.libdroid.model.post.Content;
import com.qualavo.libdroid.model.post.Post;
import com.qualavo.libdroid.model.post.Title;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PostDao_Impl implements PostDao {
  // Owning database, which supplies transactions, compiled statements and the invalidation
  // tracker.
  private final RoomDatabase __db;

  // Reused for every insertPost call.
  private final EntityInsertionAdapter<Post> __insertionAdapterOfPost;

  // Reused for every deletePost call, and binds only the id.
  private final EntityDeletionOrUpdateAdapter<Post> __deletionAdapterOfPost;

  // A compiled DELETE that is lent to deleteAll through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PostDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPost = new EntityInsertionAdapter<Post>(__db) {
      // OR REPLACE deletes any existing row with the same id and inserts the new one. Saving post
      // 7 twice therefore leaves one row holding the second copy.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `saved_posts` (`id`,`modified`,`link`,`author`,`authorName`,`featuredImgUrl`,`commentCount`,`title_rendered`,`content_rendered`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Parameter positions follow the column list in createQuery. Nullable text fields are bound
      // as NULL, and author and commentCount are always bound as numbers.
      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        stmt.bindLong(1, value.getId());
        if (value.getModified() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModified());
        }
        if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }
        stmt.bindLong(4, value.getAuthor());
        if (value.getAuthorName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthorName());
        }
        if (value.getFeaturedImgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFeaturedImgUrl());
        }
        stmt.bindLong(7, value.getCommentCount());
        // A missing Title and a Title whose rendered text is null both store NULL. Either case
        // reads back as a null Title, so a saved empty Title does not survive the round trip.
        final Title _tmpTitle = value.getTitle();
        if(_tmpTitle != null) {
          if (_tmpTitle.getRendered() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTitle.getRendered());
          }
        } else {
          stmt.bindNull(8);
        }
        // Content follows the same rule as Title, using column 9.
        final Content _tmpContent = value.getContent();
        if(_tmpContent != null) {
          if (_tmpContent.getRendered() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpContent.getRendered());
          }
        } else {
          stmt.bindNull(9);
        }
      }
    };
    this.__deletionAdapterOfPost = new EntityDeletionOrUpdateAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `saved_posts` WHERE `id` = ?";
      }

      // Only the primary key is bound, so the other fields of the Post passed in do not matter.
      @Override
      public void bind(SupportSQLiteStatement stmt, Post value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM saved_posts";
        return _query;
      }
    };
  }

  @Override
  public void insertPost(final Post post) {
    // Rejects a call made inside a suspending transaction, which this blocking path cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and the transaction rolls back.
      __insertionAdapterOfPost.insert(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePost(final Post post) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is ignored here. A post that was never
      // saved deletes 0 rows without error.
      __deletionAdapterOfPost.handle(post);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement returns to
    // the pool even when the DELETE fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Post>> getPost(final int id) {
    final String _sql = "SELECT * FROM saved_posts WHERE id = ?";
    // One bind argument. The same query object is reused for every re-run of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Because id is the primary key, the list has 0 or 1 element. For example, getPost(7) with no
    // row 7 produces an empty list.
    _statement.bindLong(_argIndex, id);
    // Re-runs after any write to saved_posts, including writes to other ids, while the LiveData is
    // observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"saved_posts"}, false, new Callable<List<Post>>() {
      @Override
      public List<Post> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __readPosts(_cursor);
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

  @Override
  public LiveData<List<Post>> getAllPosts() {
    final String _sql = "SELECT * FROM saved_posts";
    // No bind arguments. The same pooled query serves every re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"saved_posts"}, false, new Callable<List<Post>>() {
      @Override
      public List<Post> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Mapping goes through __readPosts, so getPost and getAllPosts build identical Post
          // objects.
          return __readPosts(_cursor);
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

  // An embedded title or content whose column is NULL is read back as null.
  private static List<Post> __readPosts(Cursor _cursor) {
    // Indexes are looked up by name on every call, so the column order of SELECT * does not
    // matter, and a missing column throws.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
    final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
    final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
    final int _cursorIndexOfFeaturedImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImgUrl");
    final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
    final int _cursorIndexOfRendered = CursorUtil.getColumnIndexOrThrow(_cursor, "title_rendered");
    final int _cursorIndexOfRendered_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "content_rendered");
    // Sized from the row count. An empty cursor yields an empty list, never null.
    final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final Post _item;
      final Title _tmpTitle;
      // For example, a row with title_rendered NULL and content_rendered 'Hi' yields a Post whose
      // getTitle() is null and whose Content holds 'Hi'.
      if (! (_cursor.isNull(_cursorIndexOfRendered))) {
        _tmpTitle = new Title();
        _tmpTitle.setRendered(_cursor.getString(_cursorIndexOfRendered));
      }  else  {
        _tmpTitle = null;
      }
      final Content _tmpContent;
      if (! (_cursor.isNull(_cursorIndexOfRendered_1))) {
        _tmpContent = new Content();
        _tmpContent.setRendered(_cursor.getString(_cursorIndexOfRendered_1));
      }  else  {
        _tmpContent = null;
      }
      _item = new Post();
      // id, author and commentCount are read with getInt and are never NULL in this table.
      _item.setId(_cursor.getInt(_cursorIndexOfId));
      _item.setModified(_cursor.getString(_cursorIndexOfModified));
      _item.setLink(_cursor.getString(_cursorIndexOfLink));
      _item.setAuthor(_cursor.getInt(_cursorIndexOfAuthor));
      _item.setAuthorName(_cursor.getString(_cursorIndexOfAuthorName));
      _item.setFeaturedImgUrl(_cursor.getString(_cursorIndexOfFeaturedImgUrl));
      _item.setCommentCount(_cursor.getInt(_cursorIndexOfCommentCount));
      _item.setTitle(_tmpTitle);
      _item.setContent(_tmpContent);
      _result.add(_item);
    }
    return _result;
  }
}
