/*
 * Supplies the concrete Room database for SecretCodeDatabase: it describes the tbl_code schema,
 * validates an opened file against it, wires the invalidation tracker and lazily creates the
 * single DAO. createOpenHelper gives Room a delegate whose callbacks run when the file is created,
 * opened or migrated. onOpen stores the connection and starts invalidation tracking, which the
 * DAO's LiveData reads depend on. clearAllTables empties tbl_code and then compacts the file.
 */
package com.galridor.techmania.fragment.secretcode;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class SecretCodeDatabase_Impl extends SecretCodeDatabase {
    /**
     * Volatile, so the unsynchronized read in secretCodeDao sees a fully built DAO that another
     * thread published.
     */
    private volatile SecretCodeDao _secretCodeDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 1 must match the @Database version; a mismatch sends Room into migration.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Every text column is NOT NULL and id autoincrements; onValidateSchema checks any
                // opened file, including a copied asset, against this same shape.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `tbl_code` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Mtype` TEXT NOT NULL, `Title` TEXT NOT NULL, `Code` TEXT NOT NULL, `Desc` TEXT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash so later opens can tell whether the file matches
                // this schema.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b57d0c7171360f1f32f399cc678b8088')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `tbl_code`");
                // Callbacks registered on the builder are told only after tbl_code has been
                // dropped.
                if (SecretCodeDatabase_Impl.this.mCallbacks != null) {
                    int size = SecretCodeDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        SecretCodeDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (SecretCodeDatabase_Impl.this.mCallbacks != null) {
                    int size = SecretCodeDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        SecretCodeDatabase_Impl.this.mCallbacks.get(i).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Stored first, so the database and its invalidation tracker use this connection
                // from here on.
                SecretCodeDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                SecretCodeDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (SecretCodeDatabase_Impl.this.mCallbacks != null) {
                    int size = SecretCodeDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        SecretCodeDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Drops any full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap<String, TableInfo.Column> _columnsTblCode = new HashMap<>(5);
                // The arguments are name, type, NOT NULL flag, primary key position (1 for id, 0
                // for the rest), default value and origin.
                _columnsTblCode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTblCode.put("Mtype", new TableInfo.Column("Mtype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTblCode.put("Title", new TableInfo.Column("Title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTblCode.put("Code", new TableInfo.Column("Code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTblCode.put("Desc", new TableInfo.Column("Desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysTblCode = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTblCode = new HashSet<>(0);
                TableInfo _infoTblCode = new TableInfo("tbl_code", _columnsTblCode, _foreignKeysTblCode, _indicesTblCode);
                TableInfo _existingTblCode = TableInfo.read(supportSQLiteDatabase, "tbl_code");
                if (!_infoTblCode.equals(_existingTblCode)) {
                    return new RoomOpenHelper.ValidationResult(false, "tbl_code(com.galridor.techmania.fragment.secretcode.ModelSecretCode).\n Expected:\n" + _infoTblCode + "\n Found:\n" + _existingTblCode);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b57d0c7171360f1f32f399cc678b8088", "15389d3ba5c3f5435374aa2765e58ea4");
        // Room's helper is installed as the open callback, so the delegate methods above fire
        // through it.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Tracks only tbl_code, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "tbl_code");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the delete and VACUUM can block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `tbl_code`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // checkpoint the WAL before vacuuming
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SecretCodeDao secretCodeDao() {
        SecretCodeDao secretCodeDao;
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock keeps two threads from building two instances.
        if (this._secretCodeDao != null) {
            return this._secretCodeDao;
        }
        synchronized (this) {
            if (this._secretCodeDao == null) {
                this._secretCodeDao = new SecretCodeDao_Impl(this);
            }
            secretCodeDao = this._secretCodeDao;
        }
        return secretCodeDao;
    }
}
