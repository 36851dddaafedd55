/*
 * Supplies popular-post LiveData for a given time range and language through the repository
 * instance obtained when the view model is built.
 */
package com.galridor.techmania.fragment.popular;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.qualavo.libdroid.model.response.PostResponse;
import com.qualavo.libdroid.repo.PopularPostsRepository;

public class PopularListViewModel extends AndroidViewModel {
    private MutableLiveData<PostResponse> popularPosts;
    private PopularPostsRepository postsRepository;
    public PopularListViewModel(@NonNull Application application) {
        super(application);
        init();
    }

    public LiveData<PostResponse> getPopularPosts(String range, String lang) {
        // Each call replaces the field, so only the latest request is kept here; callers keep the
        // returned LiveData themselves, as the fragment does for its four ranges.
        popularPosts = postsRepository.getPopularPosts(range, lang);
        return popularPosts;
    }

    public void init() {
        if (popularPosts != null) {
            return;
        }
        postsRepository = PopularPostsRepository.getInstance(getApplication());
    }
}
