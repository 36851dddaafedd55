/*
 * Fetches single posts through a Retrofit ApiInterface that is created once per view model. Each
 * getPost overload creates a fresh MutableLiveData, enqueues its request and returns the LiveData
 * at once. The callback later fills it with postValue, so observers see nothing until the answer
 * arrives, and then exactly one value. Calls share no state, so asking twice for the same post
 * makes two requests and returns two separate LiveData objects.
 */
package com.galridor.techmania.fragment.post;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.qualavo.libdroid.model.post.Post;
import com.qualavo.libdroid.network.ApiClient;
import com.qualavo.libdroid.network.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one post from the blog, by id or by slug. Each call returns its own LiveData, filled once
 * the answer arrives; a failed request leaves it empty.
 */
public class PostViewModel extends AndroidViewModel {

    /**
     * Built when the view model is constructed and reused for every call.
     */
    private final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

    public PostViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Post> getPost(int id, String lang) {
        // New for each call, so an observer only ever receives this request's answer.
        final MutableLiveData<Post> post = new MutableLiveData<>();
        apiInterface.getPost(id, lang).enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {
                if (response.isSuccessful()) {
                    // isSuccessful holds only for 2xx codes; the body is posted without a null
                    // check, unlike the slug variant.
                    post.postValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {
                // A network failure is only logged, and the returned LiveData never receives a
                // value.
                Log.e("PostViewModel", "Error: " + t.getLocalizedMessage());
            }
        });
        return post;
    }

    public LiveData<Post> getPost(String slug) {
        final MutableLiveData<Post> post = new MutableLiveData<>();
        // The slug query is typed as a list even though one post is wanted.
        apiInterface.getPostBySlug(slug).enqueue(new Callback<List<Post>>() {
            @Override
            public void onResponse(Call<List<Post>> call, Response<List<Post>> response) {
                // The slug query answers with a list; the first match is the post.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    post.postValue(response.body().get(0));
                }
            }

            @Override
            public void onFailure(Call<List<Post>> call, Throwable t) {
                Log.e("PostViewModel", "Error: " + t.getLocalizedMessage());
            }
        });
        return post;
    }
}
