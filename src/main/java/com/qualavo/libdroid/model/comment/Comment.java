/*
 * Gson target for ApiInterface.getComments and for the comment that postComment returns. The
 * nested content and avatar objects are parsed into their own types, and the fields are only read
 * after parsing.
 */
package com.qualavo.libdroid.model.comment;

import com.google.gson.annotations.SerializedName;
import com.qualavo.libdroid.model.post.Content;
import com.qualavo.libdroid.model.user.AvatarUrls;

/**
 * One comment of wp/v2/comments. parent is 0 for a top-level comment, else the id of the comment
 * it replies to.
 */
public class Comment {

    @SerializedName("id")
    private int id;

    /**
     * Id of the post this comment belongs to; it is the same value sent as post to getComments and
     * postComment.
     */
    @SerializedName("post")
    private int post;

    @SerializedName("parent")
    private int parent;

    @SerializedName("author_name")
    private String authorName;

    /**
     * The date string exactly as the server sent it; nothing here parses it.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("content")
    private Content content;

    @SerializedName("author_avatar_urls")
    private AvatarUrls authorAvatarUrls;

    public int getId() {
        return id;
    }

    public int getPost() {
        return post;
    }

    public int getParent() {
        return parent;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getDate() {
        return date;
    }

    public Content getContent() {
        return content;
    }

    public AvatarUrls getAuthorAvatarUrls() {
        return authorAvatarUrls;
    }
}
