/*
 * Implements ConsumptionDAO with raw SQL on the daily_consumption table, which holds one row per
 * dayID. A day's row is created with insert, which skips a dayID that already exists. The two
 * update methods then add an amount to either wifi or mobile, and to total, in the same statement.
 * Reads come in two kinds: getAll and getDayUsage return LiveData whose query runs again after
 * each change to the table, while getDayUsageInBackgroundThread runs once on the calling thread.
 * An update that finds no row for its dayID changes nothing and raises no error, so insert must
 * come first.
 */
package com.galridor.techmania.datausage.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
public final class ConsumptionDAO_Impl implements ConsumptionDAO {
  // Shared database whose transactions, invalidation tracker and query pool every method below
  // relies on.
  private final RoomDatabase __db;

  // Turns a DailyConsumption into the INSERT OR IGNORE statement; a row whose dayID already exists
  // is skipped, so its counters are left untouched.
  private final EntityInsertionAdapter<DailyConsumption> __insertionAdapterOfDailyConsumption;

  // Reusable UPDATE statement for wifi; each call acquires it and releases it in finally so it can
  // be reused.
  private final SharedSQLiteStatement __preparedStmtOfUpdateWifiUsage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMobileUsage;

  public ConsumptionDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyConsumption = new EntityInsertionAdapter<DailyConsumption>(__db) {
      @Override
      public String createQuery() {
        // Column order here must match bind indexes 1 to 5 below.
        return "INSERT OR IGNORE INTO `daily_consumption` (`dayID`,`timestamp`,`mobile`,`wifi`,`total`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyConsumption value) {
        // Each null wrapper becomes SQL NULL; the table declares dayID NOT NULL, so a null dayID
        // cannot be stored.
        if (value.getDayID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDayID());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTimestamp());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMobile());
        }
        if (value.getWifi() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getWifi());
        }
        if (value.getTotal() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTotal());
        }
      }
    };
    this.__preparedStmtOfUpdateWifiUsage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same amount is bound to both placeholders; in SQL, NULL plus a number is NULL, so a
        // row stored with a null wifi or total stays NULL in that column.
        final String _query = "UPDATE daily_consumption SET wifi = wifi + ?, total = total + ? WHERE dayID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMobileUsage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE daily_consumption SET mobile = mobile + ?, total = total + ? WHERE dayID = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DailyConsumption dailyConsumption) {
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful runs before endTransaction; an exception
    // in between rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDailyConsumption.insert(dailyConsumption);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWifiUsage(final String todayID, final Long wifiUpdate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWifiUsage.acquire();
    int _argIndex = 1;
    if (wifiUpdate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, wifiUpdate);
    }
    // The second placeholder is total's increment, so it gets the same value as wifi's.
    _argIndex = 2;
    if (wifiUpdate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, wifiUpdate);
    }
    _argIndex = 3;
    // The third placeholder is the WHERE key; a null todayID matches no row, because dayID = NULL
    // is never true.
    if (todayID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, todayID);
    }
    __db.beginTransaction();
    try {
      // The number of changed rows is discarded, so a missing day goes unnoticed here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement for reuse even when the update throws.
      __preparedStmtOfUpdateWifiUsage.release(_stmt);
    }
  }

  @Override
  public void updateMobileUsage(final String todayID, final Long mobileUpdate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMobileUsage.acquire();
    int _argIndex = 1;
    if (mobileUpdate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, mobileUpdate);
    }
    _argIndex = 2;
    if (mobileUpdate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, mobileUpdate);
    }
    _argIndex = 3;
    if (todayID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, todayID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMobileUsage.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DailyConsumption>> getAll() {
    final String _sql = "SELECT * FROM daily_consumption ORDER BY timestamp DESC limit 30";
    // Acquired once and bound to no arguments; every rerun of call() below reuses this same
    // statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's invalidation tracker runs call() again after writes touch daily_consumption, so
    // observers get a fresh list after each insert or update.
    return __db.getInvalidationTracker().createLiveData(new String[]{"daily_consumption"}, false, new Callable<List<DailyConsumption>>() {
      @Override
      public List<DailyConsumption> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run, and the lookup throws if a column
          // is missing.
          final int _cursorIndexOfDayID = CursorUtil.getColumnIndexOrThrow(_cursor, "dayID");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          // Capacity is sized from the row count, which is at most 30 given the LIMIT.
          final List<DailyConsumption> _result = new ArrayList<DailyConsumption>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DailyConsumption _item;
            final String _tmpDayID;
            // dayID is read without a null check because the column is NOT NULL.
            _tmpDayID = _cursor.getString(_cursorIndexOfDayID);
            final Long _tmpTimestamp;
            // getLong cannot return null, so each nullable column is checked with isNull first;
            // this keeps a NULL distinct from 0.
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final Long _tmpMobile;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _tmpMobile = null;
            } else {
              _tmpMobile = _cursor.getLong(_cursorIndexOfMobile);
            }
            final Long _tmpWifi;
            if (_cursor.isNull(_cursorIndexOfWifi)) {
              _tmpWifi = null;
            } else {
              _tmpWifi = _cursor.getLong(_cursorIndexOfWifi);
            }
            final Long _tmpTotal;
            if (_cursor.isNull(_cursorIndexOfTotal)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
            }
            _item = new DailyConsumption(_tmpDayID,_tmpTimestamp,_tmpMobile,_tmpWifi,_tmpTotal);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query to RoomSQLiteQuery once the callable is collected, because the
        // LiveData may rerun it until then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<DailyConsumption> getDayUsage(final String todayID) {
    final String _sql = "SELECT * from daily_consumption where dayID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The day is bound once here, so this LiveData keeps watching the same day even after the date
    // changes.
    if (todayID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayID);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"daily_consumption"}, false, new Callable<DailyConsumption>() {
      @Override
      public DailyConsumption call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDayID = CursorUtil.getColumnIndexOrThrow(_cursor, "dayID");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final DailyConsumption _result;
          // Only the first row is read; dayID is the primary key, so at most one row can match.
          if(_cursor.moveToFirst()) {
            final String _tmpDayID;
            _tmpDayID = _cursor.getString(_cursorIndexOfDayID);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final Long _tmpMobile;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _tmpMobile = null;
            } else {
              _tmpMobile = _cursor.getLong(_cursorIndexOfMobile);
            }
            final Long _tmpWifi;
            if (_cursor.isNull(_cursorIndexOfWifi)) {
              _tmpWifi = null;
            } else {
              _tmpWifi = _cursor.getLong(_cursorIndexOfWifi);
            }
            final Long _tmpTotal;
            if (_cursor.isNull(_cursorIndexOfTotal)) {
              _tmpTotal = null;
            } else {
              _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
            }
            _result = new DailyConsumption(_tmpDayID,_tmpTimestamp,_tmpMobile,_tmpWifi,_tmpTotal);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DailyConsumption getDayUsageInBackgroundThread(final String todayID) {
    final String _sql = "SELECT * from daily_consumption where dayID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (todayID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, todayID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDayID = CursorUtil.getColumnIndexOrThrow(_cursor, "dayID");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final DailyConsumption _result;
      if(_cursor.moveToFirst()) {
        final String _tmpDayID;
        _tmpDayID = _cursor.getString(_cursorIndexOfDayID);
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final Long _tmpMobile;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _tmpMobile = null;
        } else {
          _tmpMobile = _cursor.getLong(_cursorIndexOfMobile);
        }
        final Long _tmpWifi;
        if (_cursor.isNull(_cursorIndexOfWifi)) {
          _tmpWifi = null;
        } else {
          _tmpWifi = _cursor.getLong(_cursorIndexOfWifi);
        }
        final Long _tmpTotal;
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _tmpTotal = null;
        } else {
          _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        }
        _result = new DailyConsumption(_tmpDayID,_tmpTimestamp,_tmpMobile,_tmpWifi,_tmpTotal);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away, since no LiveData keeps this statement for reruns.
      _statement.release();
    }
  }
}
