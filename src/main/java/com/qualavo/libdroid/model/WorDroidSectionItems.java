/*
 * Gson target shared by ApiInterface.getPosts and getCategories; its fields are filled by
 * reflection and only read afterwards.
 */
package com.qualavo.libdroid.model;

import com.google.gson.annotations.SerializedName;

/**
 * A post of wordroid/v1/posts or a category of wordroid/v1/categories (which fills only id and
 * title).
 */
public class WorDroidSectionItems {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    /**
     * For a category item, every field except id and title keeps its default: null for strings and
     * 0 for counts. A commentCount or postViews of 0 therefore cannot be told apart from a missing
     * value.
     */
    @SerializedName("featured_img")
    private String featuredImg;

    @SerializedName("author_name")
    private String authorName;

    @SerializedName("modified")
    private String modified;

    @SerializedName("comment_count")
    private int commentCount;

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

    public String getAuthorName() {
        return authorName;
    }

    public String getModified() {
        return modified;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getPostViews() {
        return postViews;
    }
}
