/*
 * Room entity for short_urls. ShortUrlDao_Impl.insertURL writes it, and getAll rebuilds it through
 * the no-argument constructor and the setters.
 */
package com.qualavo.libdroid.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One shortened link kept in short_urls. The timestamp is formatted text, set by the caller.
 */
@Entity(tableName = "short_urls")
public class ModelShortUrlForDB {

    /**
     * Stays 0 until the row is stored. insertURL turns id 0 into a generated id, but that id
     * appears only on objects read back by getAll.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String timestamp;

    private String longURL;

    private String shortUrl;

    public int getId() {
        return id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getLongURL() {
        return longURL;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setLongURL(String longURL) {
        this.longURL = longURL;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
