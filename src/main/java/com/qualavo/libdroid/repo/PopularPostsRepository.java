/*
 * Loads popular posts either from the web API or from the local posts database, and hands each
 * result back as LiveData wrapping a PostResponse. Network results carry the number 0 and database
 * results carry 1, so an observer can tell which source produced a list. Callers get the shared
 * instance from getInstance, then call getPopularPosts or getOfflinePosts and observe the LiveData
 * each returns.
 */
package com.qualavo.libdroid.repo;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.qualavo.libdroid.database.PostsDatabase;
import com.qualavo.libdroid.database.dao.PostsDao;
import com.qualavo.libdroid.model.posts.Posts;
import com.qualavo.libdroid.model.response.PostResponse;
import com.qualavo.libdroid.network.ApiClient;
import com.qualavo.libdroid.network.ApiInterface;

import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class PopularPostsRepository {
    private static PopularPostsRepository postsRepository;
    private Context context;
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

    /**
     * Returns the LiveData at once; it only gets a value later, from Retrofit's callback via
     * postValue. The value "en" selects the endpoint without a language argument, and any other
     * lang selects the locale endpoint. lang must not be null, since equals is called on it.
     */
    public MutableLiveData<PostResponse> getPopularPosts(String range, String lang) {
        final MutableLiveData<PostResponse> posts = new MutableLiveData<>();
        Call<List<Posts>> popularList;
        if(lang.equals("en")) {
            popularList = apiInterface.getPopularList(range,"wordroid");
        } else {
            popularList = apiInterface.getPopularListLocale(lang,range,"wordroid");
        }

        Log.e("Making Request",  popularList.request().url().toString());

        popularList.enqueue(new Callback<List<Posts>>() {

            @Override
            public void onResponse(Call<List<Posts>> call, Response<List<Posts>> response) {
                // A value is published only for a successful response with a non-null body; an
                // error status or an empty body leaves the LiveData without any value.
                if (response.isSuccessful()) {
                    if(response.body() != null) {
                        Log.d("Making Request" , response.body().size() + " posts loaded successfully");
                        try {
                             posts.postValue(new PostResponse(response.body(),0));
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<List<Posts>> call, Throwable t) {
                Log.d("Making Request" , "Error: " + t.getLocalizedMessage());
                // A transport failure posts null, so observers must accept a null PostResponse.
                posts.postValue(null);
            }
        });
        return posts;
    }

    /**
     * Creates the one shared instance on the first call and returns that same instance on every
     * later call.
     */
    public static PopularPostsRepository getInstance(Context context) {
        if (postsRepository == null) {
            postsRepository = new PopularPostsRepository();
        }
        return postsRepository;
    }

    public LiveData<PostResponse> getOfflinePosts(Context context) {
        MediatorLiveData<PostResponse> offlinePosts = new MediatorLiveData<>();
        PostsDao postsDao = PostsDatabase.getAppDatabase(context).postsDao();
        // Each time the DAO's LiveData emits, the new list is wrapped with source number 1;
        // setValue is enough here because MediatorLiveData runs source callbacks on the main
        // thread.
        offlinePosts.addSource(postsDao.getAllPosts(), list -> offlinePosts.setValue(new PostResponse(list, 1)));
        return offlinePosts;
    }

}
