/*
 * Room DAO for short_urls: insertURL writes one row, and getAll returns the table as LiveData that
 * updates after each insert while it is observed.
 */
package com.qualavo.libdroid.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.qualavo.libdroid.model.ModelShortUrlForDB;

import java.util.List;

/**
 * Shortened links. insertURL blocks, so it must not run on the main thread.
 */
@Dao
public interface ShortUrlDao {

    @Insert
    void insertURL(ModelShortUrlForDB url);

    /**
     * Newest first.
     */
    @Query("SELECT * FROM short_urls ORDER BY id DESC")
    LiveData<List<ModelShortUrlForDB>> getAll();
}
