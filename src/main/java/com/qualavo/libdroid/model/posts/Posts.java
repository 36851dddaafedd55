/*
 * Gson target for ApiInterface.getPopularList and getPopularListLocale, and also the Room entity
 * that PostsDao_Impl reads. The same type thus carries data from the network reply into
 * popular_posts and back out through its setters.
 */
package com.qualavo.libdroid.model.posts;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * One popular post from wordroid/v1/popular/{range}; also a row of popular_posts.
 */
@Entity(tableName = "popular_posts")
public class Posts {

    @PrimaryKey
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("featured_img")
    private String featuredImg;

    @SerializedName("modified")
    private String modified;

    /**
     * The view count as the server sent it, stored unchanged in the postViews column.
     */
    @SerializedName("post_views")
    private int postViews;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFeaturedImg() {
        return featuredImg;
    }

    public String getModified() {
        return modified;
    }

    public int getPostViews() {
        return postViews;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFeaturedImg(String featuredImg) {
        this.featuredImg = featuredImg;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setPostViews(int postViews) {
        this.postViews = postViews;
    }
}
