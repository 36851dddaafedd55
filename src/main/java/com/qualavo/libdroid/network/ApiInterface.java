/*
 * Retrofit service interface. Each method returns a Call that runs only when it is executed or
 * enqueued, and Gson turns the JSON body into the declared type. The paths have no leading slash,
 * so they resolve beneath the base URL's path.
 */
package com.qualavo.libdroid.network;

import com.qualavo.libdroid.model.ShortURL;
import com.qualavo.libdroid.model.WorDroidSectionItems;
import com.qualavo.libdroid.model.comment.Comment;
import com.qualavo.libdroid.model.devstatus.ModelStatus;
import com.qualavo.libdroid.model.post.Post;
import com.qualavo.libdroid.model.posts.Posts;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The blog's REST endpoints, relative to ApiClient.BASE_URL (which ends in "wp-json/"). A null
 * query value is left out of the request.
 */
public interface ApiInterface {

    // 10 per page, newest first. category may be a comma list of ids.
    @GET("wordroid/v1/posts")
    Call<List<WorDroidSectionItems>> getPosts(@Query("page") int page, @Query("category") String category, @Query("author") String author);

    @GET("wordroid/v1/categories")
    Call<List<WorDroidSectionItems>> getCategories();

    @GET("wp/v2/posts/{id}")
    Call<Post> getPost(@Path("id") int id, @Query("lang") String lang);

    /**
     * Filtering by slug returns a list, so the caller takes its first element and must handle an
     * empty list.
     */
    @GET("wp/v2/posts")
    Call<List<Post>> getPostBySlug(@Query("slug") String slug);

    // range is one of last24hours, last7days, last30days, all.
    @GET("wordroid/v1/popular/{range}")
    Call<List<Posts>> getPopularList(@Path("range") String range, @Query("source") String source);

    /**
     * lang becomes the first path segment under the base URL, ahead of wordroid/v1.
     */
    @GET("{lang}/wordroid/v1/popular/{range}")
    Call<List<Posts>> getPopularListLocale(@Path("lang") String lang, @Path("range") String range, @Query("source") String source);

    @GET("wordroid/v1/dev-status")
    Call<List<ModelStatus>> getDevStatus();

    /**
     * postId is a primitive int, so the post query is always sent.
     */
    @GET("wp/v2/comments")
    Call<List<Comment>> getComments(@Query("post") int postId);

    /**
     * Sends a form-encoded body. A parent of 0 posts a top-level comment; any other value makes it
     * a reply to the comment with that id.
     */
    @FormUrlEncoded
    @POST("wp/v2/comments")
    Call<Comment> postComment(@Field("post") int post, @Field("parent") int parent, @Field("author_name") String name, @Field("author_email") String email, @Field("content") String content);

    /**
     * The key travels as a query parameter on a GET request.
     */
    @GET("shortener/v1/shorten")
    Call<ShortURL> shortURL(@Query("key") String apiKey, @Query("url") String longUrl);
}
