/*
 * Fetches page 1 of posts for the categories argument once, when the view is created, and shows
 * them in a horizontal ChildAdapter carousel. The inflated layout's root is the RecyclerView
 * itself, so it is configured and returned directly. The request has no author filter. A
 * successful answer with a body is appended on the main thread, and a failure is only logged,
 * leaving the carousel empty. The click callbacks required by OnHomePageItemClickListener do
 * nothing here.
 */
package com.galridor.techmania.fragment.relatedpost;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.R;
import com.galridor.techmania.adapter.ChildAdapter;
import com.galridor.techmania.listeners.OnHomePageItemClickListener;
import com.qualavo.libdroid.model.WorDroidSectionItems;
import com.qualavo.libdroid.network.ApiClient;
import com.qualavo.libdroid.network.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A horizontal carousel of the latest posts in the given categories ("3, 7" style list of ids).
 */
public class RelatedPostFragment extends Fragment implements OnHomePageItemClickListener {

    private ChildAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RelatedPostFragment newInstance(String categories) {
        RelatedPostFragment fragment = new RelatedPostFragment();
        Bundle args = new Bundle();
        args.putString("categories", categories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cast requires the layout's root element to be a RecyclerView; any other root throws
        // ClassCastException.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_related_post, container, false);
        // Horizontal and not reversed, so the first post sits at the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // A new adapter for each view, so a recreated view refetches and does not duplicate rows.
        adapter = new ChildAdapter(getActivity(), this);
        adapter.setItemType(ChildAdapter.REC_CAROUSEL_POSTS_OUTER_TITLE);
        recyclerView.setAdapter(adapter);
        // A null value, from missing arguments or a missing key, is passed on unchanged as the
        // category filter.
        String categories = getArguments() != null ? getArguments().getString("categories") : null;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Always page 1 and a single request: the carousel shows at most one page and never loads
        // more.
        apiInterface.getPosts(1, categories, null).enqueue(new Callback<List<WorDroidSectionItems>>() {
            @Override
            public void onResponse(Call<List<WorDroidSectionItems>> call, final Response<List<WorDroidSectionItems>> response) {
                mainHandler.post(() -> {
                    if (response.isSuccessful() && response.body() != null) {
                        // addItems appends, but because the adapter is new for this view, it ends
                        // up holding only this answer.
                        adapter.addItems(response.body());
                    }
                });
            }

            @Override
            public void onFailure(Call<List<WorDroidSectionItems>> call, Throwable t) {
                Log.e("RelatedPostFragment", "Error: " + t.getLocalizedMessage());
            }
        });
        return recyclerView;
    }

    @Override
    public void onClick(int position, String type) {
    }

    @Override
    public void onLongClick(int position, String type) {
    }
}
