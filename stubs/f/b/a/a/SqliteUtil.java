// Stands in for the Room helper that the app's Room _Impl classes call after clearing their tables
// (shortened as f.b.a.a.a.E in the decompiled code): it runs the WAL checkpoint query.
package f.b.a.a;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SqliteUtil {
    private SqliteUtil() {
    }

    /**
     * Runs the query, closes its cursor, and returns whether the database is still inside a
     * transaction (VACUUM may only run when it is not).
     */
    public static boolean checkpoint(SupportSQLiteDatabase db, String sql) {
        db.query(sql).close();
        return db.inTransaction();
    }
}
