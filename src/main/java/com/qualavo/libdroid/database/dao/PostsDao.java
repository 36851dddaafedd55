/*
 * Room DAO for popular_posts: getAllPosts returns the whole table as LiveData, which is queried
 * again whenever the table changes.
 */
package com.qualavo.libdroid.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.qualavo.libdroid.model.posts.Posts;

import java.util.List;

@Dao
public interface PostsDao {

    @Query("SELECT * FROM popular_posts")
    LiveData<List<Posts>> getAllPosts();
}
