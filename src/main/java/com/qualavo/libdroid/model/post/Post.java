/*
 * Serves both as the Gson target for wp/v2/posts and as the Room entity for saved_posts. Gson
 * fills every annotated field. Room maps the plain fields to columns of the same name, flattens
 * title and content into prefixed columns, and skips the two category lists. It reads rows back
 * through the no-argument constructor and the setters.
 */
package com.qualavo.libdroid.model.post;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One post from wp/v2/posts. A saved post is a row of saved_posts holding what the offline post
 * screen shows; categories are not stored, so a saved post has none.
 */
@Entity(tableName = "saved_posts")
public class Post {

    @PrimaryKey
    @SerializedName("id")
    private int id;

    @SerializedName("modified")
    private String modified;

    @SerializedName("link")
    private String link;

    /**
     * Stored as the column title_rendered. Room leaves an embedded field null when all of its
     * columns are null, so a row saved without a title reads back with getTitle() returning null.
     */
    @Embedded(prefix = "title_")
    @SerializedName("title")
    private Title title;

    /**
     * Stored as the column content_rendered, which holds the post's full rendered HTML.
     */
    @Embedded(prefix = "content_")
    @SerializedName("content")
    private Content content;

    /**
     * The author's numeric id; authorName below carries the display name.
     */
    @SerializedName("author")
    private int author;

    @SerializedName("author_name")
    private String authorName;

    /**
     * Not a column. After a load from saved_posts, this field and categoriesDetails stay null, so
     * a caller must check them before iterating.
     */
    @Ignore
    @SerializedName("categories")
    private List<Integer> categories;

    @Ignore
    @SerializedName("categories_details")
    private List<CategoriesDetailItem> categoriesDetails;

    @SerializedName("featured_img_url")
    private String featuredImgUrl;

    @SerializedName("comment_count")
    private int commentCount;

    public int getId() {
        return id;
    }

    public String getModified() {
        return modified;
    }

    public String getLink() {
        return link;
    }

    public Title getTitle() {
        return title;
    }

    public Content getContent() {
        return content;
    }

    public int getAuthor() {
        return author;
    }

    public String getAuthorName() {
        return authorName;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public List<CategoriesDetailItem> getCategoriesDetails() {
        return categoriesDetails;
    }

    public String getFeaturedImgUrl() {
        return featuredImgUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    public void setCategoriesDetails(List<CategoriesDetailItem> categoriesDetails) {
        this.categoriesDetails = categoriesDetails;
    }

    public void setFeaturedImgUrl(String featuredImgUrl) {
        this.featuredImgUrl = featuredImgUrl;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
