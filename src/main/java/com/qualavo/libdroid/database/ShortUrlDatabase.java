/*
 * Keeps one process-wide database of shortened links in the file short_url_database, built on the
 * first request and exposing a ShortUrlDao.
 */
package com.qualavo.libdroid.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.qualavo.libdroid.database.dao.ShortUrlDao;
import com.qualavo.libdroid.model.ModelShortUrlForDB;

/**
 * Links made with the URL shortener.
 */
@Database(entities = {ModelShortUrlForDB.class}, version = 1, exportSchema = false)
public abstract class ShortUrlDatabase extends RoomDatabase {
    // Shared by every caller. getAppDatabase sets it under the class lock, and destroyInstance
    // clears it.
    private static ShortUrlDatabase INSTANCE;

    public abstract ShortUrlDao shorturlDao();

    // Uses the application context, so no Activity is retained. With
    // fallbackToDestructiveMigration, a version change that has no migration wipes short_urls and
    // all its rows.
    public static synchronized ShortUrlDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    ShortUrlDatabase.class, "short_url_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }

    // Clears only the static reference. A later getAppDatabase call builds a new instance on the
    // same file.
    public static void destroyInstance() {
        INSTANCE = null;
    }
}
