/*
 * Implements the tbl_code DAO on a RoomDatabase: writes run synchronously inside a transaction on
 * the caller's thread, while each read returns LiveData whose query reruns on Room's executor
 * whenever tbl_code is invalidated. The constructor prepares one insert adapter, one delete-by-id
 * adapter and one shared DELETE-all statement, and every call reuses them. Reads map cursor
 * columns back onto ModelSecretCode setters by column name. A write through any method here marks
 * tbl_code as changed, which makes every active LiveData from the three reads query again.
 */
package com.galridor.techmania.fragment.secretcode;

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

public final class SecretCodeDao_Impl implements SecretCodeDao {
    /**
     * Shared by every statement and LiveData built here; the invalidation tracker that drives the
     * reads comes from it.
     */
    private final RoomDatabase __db;
    /**
     * Binds a ModelSecretCode to the upsert statement and is reused for every element passed to
     * insertTerms.
     */
    private final EntityInsertionAdapter<ModelSecretCode> __insertionAdapterOfModelSecretCode;
    /**
     * Deletes by primary key only, binding the id at position 1, so the other fields of the passed
     * object are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<ModelSecretCode> __deletionAdapterOfModelSecretCode;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SecretCodeDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfModelSecretCode = new EntityInsertionAdapter<ModelSecretCode>(database) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ModelSecretCode modelSecretCode) {
                // Placeholders are 1-based and follow the column list in createQuery: id, Mtype,
                // Title, Code, Desc.
                supportSQLiteStatement.bindLong(1, modelSecretCode.getId());
                // A null field is bound as SQL NULL; because the columns are NOT NULL with no
                // default, INSERT OR REPLACE makes SQLite abort the statement, and the call
                // throws.
                if (modelSecretCode.getMtype() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, modelSecretCode.getMtype());
                }
                if (modelSecretCode.getTitle() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, modelSecretCode.getTitle());
                }
                if (modelSecretCode.getCode() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, modelSecretCode.getCode());
                }
                if (modelSecretCode.getDesc() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, modelSecretCode.getDesc());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite picks a new id, while an
                // existing id has its row replaced; for example, id 0 inserts a new row and id 7
                // overwrites row 7 if it is present.
                return "INSERT OR REPLACE INTO `tbl_code` (`id`,`Mtype`,`Title`,`Code`,`Desc`) VALUES (nullif(?, 0),?,?,?,?)";
            }
        };
        this.__deletionAdapterOfModelSecretCode = new EntityDeletionOrUpdateAdapter<ModelSecretCode>(database) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ModelSecretCode modelSecretCode) {
                supportSQLiteStatement.bindLong(1, modelSecretCode.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `tbl_code` WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tbl_code";
            }
        };
    }

    @Override
    public void insertTerms(ModelSecretCode... modelSecretCodeArr) {
        // Room's check that no suspending transaction is active on this thread before blocking SQL
        // runs.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All elements go in one transaction: if any insert throws, setTransactionSuccessful
            // is skipped and endTransaction rolls all of them back. An empty array commits an
            // empty transaction.
            this.__insertionAdapterOfModelSecretCode.insert(modelSecretCodeArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, so the shared statement is
        // returned even if the delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public void deleteCode(ModelSecretCode modelSecretCode) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the id and runs the DELETE; an id with no matching row deletes nothing
            // and raises no error.
            this.__deletionAdapterOfModelSecretCode.handle(modelSecretCode);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public LiveData<List<ModelSecretCode>> getCodesByBrand(String str) {
        // The second argument is the count of ? placeholders; the pooled query object is kept for
        // the life of the returned LiveData.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from tbl_code WHERE Mtype = ?", 1);
        // A null argument binds NULL, and Mtype = NULL is never true in SQL, so the LiveData emits
        // an empty list.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Observes tbl_code only, and false means the callable runs outside a transaction. Room
        // computes a value on its query executor while the LiveData has active observers, and
        // again after each invalidation.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"tbl_code"}, false, new Callable<List<ModelSecretCode>>() {
            @Override
            public List<ModelSecretCode> call() {
                // Uses no copy of the cursor and no cancellation signal; the cursor is closed in
                // finally even if the mapping throws.
                Cursor query = DBUtil.query(SecretCodeDao_Impl.this.__db, acquire, false, null);
                try {
                    // Indexes are looked up by name, so SELECT * column order does not matter; a
                    // missing column throws.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "Mtype");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "Title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "Code");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "Desc");
                    // Presized from the row count; an empty table yields an empty, non-null list.
                    ArrayList<ModelSecretCode> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        ModelSecretCode modelSecretCode = new ModelSecretCode();
                        modelSecretCode.setId(query.getInt(columnIndexOrThrow));
                        modelSecretCode.setMtype(query.getString(columnIndexOrThrow2));
                        modelSecretCode.setTitle(query.getString(columnIndexOrThrow3));
                        modelSecretCode.setCode(query.getString(columnIndexOrThrow4));
                        modelSecretCode.setDesc(query.getString(columnIndexOrThrow5));
                        arrayList.add(modelSecretCode);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the query to RoomSQLiteQuery's pool only when the garbage collector
                // finalizes this callable, after the LiveData is no longer reachable.
                acquire.release();
            }
        });
    }

    @Override
    public LiveData<List<ModelSecretCode>> getBrands() {
        // Takes no parameters and returns one row per distinct Mtype; SQLite picks which row of
        // each group supplies the id, Title, Code and Desc.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from tbl_code group by Mtype", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"tbl_code"}, false, new Callable<List<ModelSecretCode>>() {
            @Override
            public List<ModelSecretCode> call() {
                Cursor query = DBUtil.query(SecretCodeDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "Mtype");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "Title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "Code");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "Desc");
                    ArrayList<ModelSecretCode> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        ModelSecretCode modelSecretCode = new ModelSecretCode();
                        modelSecretCode.setId(query.getInt(columnIndexOrThrow));
                        modelSecretCode.setMtype(query.getString(columnIndexOrThrow2));
                        modelSecretCode.setTitle(query.getString(columnIndexOrThrow3));
                        modelSecretCode.setCode(query.getString(columnIndexOrThrow4));
                        modelSecretCode.setDesc(query.getString(columnIndexOrThrow5));
                        arrayList.add(modelSecretCode);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public LiveData<List<ModelSecretCode>> getAllCodes() {
        // Returns every row, unfiltered and in no specified order.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from tbl_code", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"tbl_code"}, false, new Callable<List<ModelSecretCode>>() {
            @Override
            public List<ModelSecretCode> call() {
                Cursor query = DBUtil.query(SecretCodeDao_Impl.this.__db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "Mtype");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "Title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "Code");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "Desc");
                    ArrayList<ModelSecretCode> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        ModelSecretCode modelSecretCode = new ModelSecretCode();
                        modelSecretCode.setId(query.getInt(columnIndexOrThrow));
                        modelSecretCode.setMtype(query.getString(columnIndexOrThrow2));
                        modelSecretCode.setTitle(query.getString(columnIndexOrThrow3));
                        modelSecretCode.setCode(query.getString(columnIndexOrThrow4));
                        modelSecretCode.setDesc(query.getString(columnIndexOrThrow5));
                        arrayList.add(modelSecretCode);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            @Override
            public void finalize() {
                acquire.release();
            }
        });
    }
}
