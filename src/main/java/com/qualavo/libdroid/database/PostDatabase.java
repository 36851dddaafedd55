/*
 * A Room database holding the Post and Notification tables, reached through one shared instance
 * and its two DAOs.
 */
package com.qualavo.libdroid.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.qualavo.libdroid.database.dao.NotificationDao;
import com.qualavo.libdroid.database.dao.PostDao;
import com.qualavo.libdroid.model.notification.Notification;
import com.qualavo.libdroid.model.post.Post;

/**
 * Saved posts and received notifications.
 */
@Database(entities = {Post.class, Notification.class}, version = 1, exportSchema = false)
public abstract class PostDatabase extends RoomDatabase {
    private static PostDatabase INSTANCE;

    public abstract PostDao postsDao();

    public abstract NotificationDao notificationDao();

    // Built once on first use, on the application context.
    public static synchronized PostDatabase getAppDatabase(Context context) {
        // Synchronized on the class, so concurrent first calls still build a single database.
        // Using the application context keeps no Activity alive.
        if (INSTANCE == null) {
            // On a version change with no migration, Room drops and recreates the tables, so saved
            // posts and notifications are lost.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    PostDatabase.class, "post_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }

    // The next getAppDatabase call builds a new instance. This does not close the old one.
    public static void destroyInstance() {
        INSTANCE = null;
    }
}
