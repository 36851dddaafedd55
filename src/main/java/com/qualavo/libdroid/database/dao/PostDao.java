/*
 * Declares the saved-post operations: read one post or all posts as LiveData, save with
 * replacement, delete one post by id, or delete all posts.
 */
package com.qualavo.libdroid.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.qualavo.libdroid.model.post.Post;

import java.util.List;

/**
 * Saved posts. Writes block, so they must not run on the main thread.
 */
@Dao
public interface PostDao {

    /**
     * Holds the saved post with this id, or nothing when it is not saved.
     */
    @Query("SELECT * FROM saved_posts WHERE id = :id")
    LiveData<List<Post>> getPost(int id);

    /**
     * Saving a post again replaces the stored copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPost(Post post);

    /**
     * Matches on id only, so any Post with the same id removes the stored row. A post that is not
     * saved deletes nothing and raises no error.
     */
    @Delete
    void deletePost(Post post);

    /**
     * There is no ORDER BY, so the list comes back in whatever order SQLite returns the rows.
     */
    @Query("SELECT * FROM saved_posts")
    LiveData<List<Post>> getAllPosts();

    /**
     * Empties saved_posts, after which observers of getPost and getAllPosts receive empty lists.
     */
    @Query("DELETE FROM saved_posts")
    void deleteAll();
}
