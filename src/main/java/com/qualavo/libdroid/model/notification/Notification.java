/*
 * Room entity for notifications, read and written through the no-argument constructor and the
 * setters.
 */
package com.qualavo.libdroid.model.notification;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A received push, kept in notifications. timestamp is System.currentTimeMillis() at arrival.
 */
@Entity(tableName = "notifications")
public class Notification {

    /**
     * A new object has id 0, which Room treats as unset, so it assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String title;

    private String message;

    /**
     * Milliseconds since the epoch, so sorting by this field orders pushes by arrival time.
     */
    private long timestamp;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
