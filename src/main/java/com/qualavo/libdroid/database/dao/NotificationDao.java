/*
 * Declares how notifications are stored, listed newest first, and cleared.
 */
package com.qualavo.libdroid.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.qualavo.libdroid.model.notification.Notification;

import java.util.List;

/**
 * Received pushes. Writes block, so they must not run on the main thread.
 */
@Dao
public interface NotificationDao {

    /**
     * An id of 0 makes the database assign the next id, while a non-zero id that already exists
     * makes the insert fail.
     */
    @Insert
    void insertNotification(Notification notification);

    /**
     * Newest first.
     */
    @Query("SELECT * FROM notifications ORDER BY timestamp DESC")
    LiveData<List<Notification>> getAll();

    /**
     * Removes every row, after which observers of getAll receive an empty list.
     */
    @Query("DELETE FROM notifications")
    void deleteAll();
}
