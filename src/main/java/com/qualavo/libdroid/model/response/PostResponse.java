/*
 * A fixed pair of a popular-post list and its origin flag, both set once in the constructor.
 */
package com.qualavo.libdroid.model.response;

import com.qualavo.libdroid.model.posts.Posts;

import java.util.List;

/**
 * Popular posts with where they came from: source 0 is the network, 1 the local database.
 */
public class PostResponse {

    private List<Posts> posts;
    /**
     * Only the values 0 and 1 have a meaning, and the constructor does not check the value.
     */
    private int source;

    public PostResponse(List<Posts> posts, int source) {
        this.posts = posts;
        this.source = source;
    }

    public List<Posts> getPosts() {
        return posts;
    }

    public int getSource() {
        return source;
    }
}
