/*
 * Keeps one process-wide database of popular posts in the file popular_posts_database, built on
 * the first request and exposing a PostsDao.
 */
package com.qualavo.libdroid.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.qualavo.libdroid.database.dao.PostsDao;
import com.qualavo.libdroid.model.posts.Posts;

/**
 * Popular posts kept for offline use.
 */
@Database(entities = {Posts.class}, version = 1, exportSchema = false)
public abstract class PostsDatabase extends RoomDatabase {
    // Shared by all callers. getAppDatabase sets it under the class lock, and destroyInstance
    // clears it.
    private static PostsDatabase INSTANCE;

    public abstract PostsDao postsDao();

    // Uses the application context, so the instance never holds an Activity. Because of
    // fallbackToDestructiveMigration, a version change with no migration drops popular_posts and
    // all its rows.
    public static synchronized PostsDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    PostsDatabase.class, "popular_posts_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }

    // Only drops the static reference. The next getAppDatabase call builds a new instance on the
    // same file.
    public static void destroyInstance() {
        INSTANCE = null;
    }
}
