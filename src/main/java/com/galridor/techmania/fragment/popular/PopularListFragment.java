/*
 * Shows four horizontal lists of popular posts, one per time range, each with its own loader view
 * and retry button. onCreateView binds all the views, then onActivityCreated obtains the view
 * model and starts one fetch per range, so the views exist before fetchPosts touches them. Each
 * fetch observes the LiveData from the view model and either fills its list with a fresh adapter
 * or reveals the retry button, whose click runs the same fetch again.
 */
package com.galridor.techmania.fragment.popular;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualavo.libdroid.model.posts.Posts;
import com.qualavo.libdroid.model.response.PostResponse;
import com.galridor.techmania.Keys;
import com.galridor.techmania.R;

import app.config.ConfigReader;

import java.util.List;

public class PopularListFragment extends Fragment {
    private RecyclerView popular_1, popular_2, popular_3, popular_4;
    private View loader_1, loader_2, loader_3, loader_4;
    private Button retry_1, retry_2, retry_3, retry_4;
    private PopularListViewModel mViewModel;

    public static PopularListFragment newInstance() {
        return new PopularListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popular_list_fragment, container, false);
        popular_1 = v.findViewById(R.id.popular_1);
        popular_2 = v.findViewById(R.id.popular_2);
        popular_3 = v.findViewById(R.id.popular_3);
        popular_4 = v.findViewById(R.id.popular_4);
        loader_1 = v.findViewById(R.id.loader_1);
        loader_2 = v.findViewById(R.id.loader_2);
        loader_3 = v.findViewById(R.id.loader_3);
        loader_4 = v.findViewById(R.id.loader_4);
        retry_1 = v.findViewById(R.id.retry_1);
        retry_2 = v.findViewById(R.id.retry_2);
        retry_3 = v.findViewById(R.id.retry_3);
        retry_4 = v.findViewById(R.id.retry_4);
        return v;
    }

    /**
     * A new layout manager and adapter are built on every call, so a retry or a repeated result
     * replaces the list's contents instead of adding to them.
     */
    private void SetData(RecyclerView recyclerView, List<Posts> data) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        PopularAdapter recycledAdapter = new PopularAdapter(getContext(), data);
        recyclerView.setAdapter(recycledAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(PopularListViewModel.class);
        // Each range tag goes to the view model unchanged and is paired with its own numbered
        // list, loader and retry button.
        fetchPosts("last24hours", popular_1, loader_1, retry_1);
        fetchPosts("last7days", popular_2, loader_2, retry_2);
        fetchPosts("last30days", popular_3, loader_3, retry_3);
        fetchPosts("all", popular_4, loader_4, retry_4);
    }

    private void fetchPosts(String tag, RecyclerView recyclerView, View loader, Button retryButton) {
        // The button is hidden at the start of every attempt; it becomes visible only when a null
        // result arrives.
        retryButton.setVisibility(View.GONE);
        LiveData<PostResponse> postResponseLiveData =
                mViewModel.getPopularPosts(tag, ConfigReader.getString(Keys.BLOG_LANGUAGE, "en"));
        postResponseLiveData.observe(getViewLifecycleOwner(), res -> {
            // A null response counts as a failed load.
            if (res == null) {
                Toast.makeText(getContext(), "Error loading posts", Toast.LENGTH_SHORT).show();
                loader.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                // The loader is shown again before fetchPosts repeats with the same arguments,
                // which observes a new LiveData for this range.
                retryButton.setOnClickListener(v -> {
                    loader.setVisibility(View.VISIBLE);
                    fetchPosts(tag, recyclerView, loader, retryButton);
                });
            } else {
                //Disable loader
                loader.setVisibility(View.GONE);
                // Logs the tag followed directly by the post count, e.g. "last7days12".
                Log.d("Popular", tag + res.getPosts().size());
                //Set data
                SetData(recyclerView, res.getPosts());
            }
        });
    }

}
