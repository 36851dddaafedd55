/*
 * Supplies the concrete database behind ConsumptionDatabase. It provides the open helper that
 * creates and checks the daily_consumption table, the invalidation tracker that the DAO's LiveData
 * queries listen to, a wipe of all rows, and one shared ConsumptionDAO_Impl. On first creation,
 * createAllTables builds the table plus a master table that stores the schema's identity string.
 * On open, the database handle is stored and the invalidation tracker is started before any
 * registered callbacks run. onValidateSchema compares the table it finds with the expected column
 * set.
 */
package com.galridor.techmania.datausage.database;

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
public final class ConsumptionDatabase_Impl extends ConsumptionDatabase {
  // Volatile, so the unlocked first check in consumptionDAO sees a fully built DAO.
  private volatile ConsumptionDAO _consumptionDAO;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 1 here must match the version in the @Database annotation on
    // ConsumptionDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // dayID is a NOT NULL text primary key and the four counters are nullable integers;
        // onValidateSchema below must describe exactly these columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `daily_consumption` (`dayID` TEXT NOT NULL, `timestamp` INTEGER, `mobile` INTEGER, `wifi` INTEGER, `total` INTEGER, PRIMARY KEY(`dayID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity_hash stored here is the same string passed to RoomOpenHelper below, so the
        // two must stay equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44110b8dfa80c2af5c85557dfb72eec9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `daily_consumption`");
        // Registered callbacks learn that the table was dropped rather than migrated.
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is set before the tracker starts, so the tracker and the callbacks work on
        // the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDailyConsumption = new HashMap<String, TableInfo.Column>(5);
        // Arguments are name, type, not-null flag and primary-key position; only dayID is NOT NULL
        // and is key position 1, the rest have 0.
        _columnsDailyConsumption.put("dayID", new TableInfo.Column("dayID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyConsumption.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyConsumption.put("mobile", new TableInfo.Column("mobile", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyConsumption.put("wifi", new TableInfo.Column("wifi", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyConsumption.put("total", new TableInfo.Column("total", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyConsumption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyConsumption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyConsumption = new TableInfo("daily_consumption", _columnsDailyConsumption, _foreignKeysDailyConsumption, _indicesDailyConsumption);
        final TableInfo _existingDailyConsumption = TableInfo.read(_db, "daily_consumption");
        // A false result makes opening fail, with the expected and found table descriptions in its
        // message.
        if (! _infoDailyConsumption.equals(_existingDailyConsumption)) {
          return new RoomOpenHelper.ValidationResult(false, "daily_consumption(com.galridor.techmania.datausage.database.DailyConsumption).\n"
                  + " Expected:\n" + _infoDailyConsumption + "\n"
                  + " Found:\n" + _existingDailyConsumption);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "44110b8dfa80c2af5c85557dfb72eec9", "8b6420634d05309b732116c7cfca02ca");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the builder decides which SQLite helper is
    // used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only daily_consumption is tracked, with no shadow or view tables; this is the table name the
    // DAO's LiveData queries register for.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "daily_consumption");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `daily_consumption`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint runs before VACUUM; VACUUM is skipped inside an outer transaction
      // because SQLite cannot vacuum within one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ConsumptionDAO consumptionDAO() {
    // Fast path with no lock once the DAO exists.
    if (_consumptionDAO != null) {
      return _consumptionDAO;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both miss the first check still create
        // only one DAO.
        if(_consumptionDAO == null) {
          _consumptionDAO = new ConsumptionDAO_Impl(this);
        }
        return _consumptionDAO;
      }
    }
  }
}
