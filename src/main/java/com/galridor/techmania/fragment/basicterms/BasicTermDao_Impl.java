/*
 * Implements the term DAO over a RoomDatabase, using statements prepared once in the constructor.
 * Each write method first asserts it is not inside a suspending transaction. It then runs in a
 * transaction that is ended in finally, so a failed write rolls back. The read returns LiveData
 * from the invalidation tracker, whose callable runs the select again each time basic_terms
 * changes and maps every cursor row to a new ModelBasicTerms.
 */
package com.galridor.techmania.fragment.basicterms;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BasicTermDao_Impl implements BasicTermDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ModelBasicTerms> __insertionAdapterOfModelBasicTerms;

  private final EntityDeletionOrUpdateAdapter<ModelBasicTerms> __deletionAdapterOfModelBasicTerms;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BasicTermDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModelBasicTerms = new EntityInsertionAdapter<ModelBasicTerms>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement key.
        // An unsaved object with id 0 gets a new row, while an id of 5 replaces row 5.
        return "INSERT OR REPLACE INTO `basic_terms` (`id`,`title`,`des`,`isNew`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelBasicTerms value) {
        stmt.bindLong(1, value.id);
        // The table declares title and des NOT NULL, so a null bound here makes the insert fail
        // and the transaction roll back.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDes() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDes());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0 in the INTEGER column.
        _tmp = value.isNew() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfModelBasicTerms = new EntityDeletionOrUpdateAdapter<ModelBasicTerms>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row is removed; the other fields of the passed object are
        // ignored.
        return "DELETE FROM `basic_terms` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelBasicTerms value) {
        stmt.bindLong(1, value.id);
      }
    };
    // One statement shared across calls; deleteAll acquires it and releases it again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM basic_terms";
      }
    };
  }

  @Override
  public void insertTerms(ModelBasicTerms... modelBasicTerms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfModelBasicTerms.insert(modelBasicTerms);
      // Marks the transaction for commit; without this, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTerm(ModelBasicTerms modelBasicTerms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by id; an id with no matching row deletes nothing.
      __deletionAdapterOfModelBasicTerms.handle(modelBasicTerms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the statement goes
    // back even when execution throws.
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
  public LiveData<List<ModelBasicTerms>> getAllTerms() {
    final String _sql = "select * from basic_terms";
    // The query has no bind arguments, hence 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches only basic_terms, and the query runs outside a transaction (false).
    return __db.getInvalidationTracker().createLiveData(new String[]{"basic_terms"}, false, new Callable<List<ModelBasicTerms>>() {
      @Override
      public List<ModelBasicTerms> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, before the loop, so their order in the table does
          // not matter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "des");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          // The list is presized to the row count.
          final List<ModelBasicTerms> _result = new ArrayList<ModelBasicTerms>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ModelBasicTerms _item;
            _item = new ModelBasicTerms();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setDes(_cursor.getString(_cursorIndexOfDes));
            final boolean _tmpIsNew;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNew);
            // Any nonzero stored value reads as true.
            _tmpIsNew = _tmp != 0;
            _item.setNew(_tmpIsNew);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping throws; each run hands the LiveData a new list.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when this callable is collected, because every run
        // reuses it.
        _statement.release();
      }
    });
  }
}
