/*
 * Loads posts page by page from getPosts into a ChildAdapter in list mode. onCreateView reads the
 * category and author filters from the arguments, resets the paging state and requests page 1. The
 * scroll listener asks for the next page whenever the last row becomes visible. The fields page,
 * loading and lastPage make up the paging state: loading blocks overlapping requests, page
 * advances only on a non-empty answer, and lastPage stops further requests. Callback results are
 * applied through the main-thread handler, so state changes and adapter updates happen on the UI
 * thread.
 */
package com.galridor.techmania.fragment.postlist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
 * Paged list of posts, optionally of one category (an id or a comma list of ids) or one author.
 * The next page is asked for when the list is scrolled to its end; an empty page ends the paging.
 * Taps on a row open the post (ChildAdapter does it).
 */
public class PostListFragment extends Fragment implements OnHomePageItemClickListener {

    private String category;
    private String author;

    private ChildAdapter adapter;
    private View progress;
    /**
     * Number of the last page added to the adapter: 0 before any answer, and the next request
     * always asks for page + 1.
     */
    private int page = 0;
    /**
     * True from enqueue until the callback runs, so repeated scroll events while a request is in
     * flight send nothing.
     */
    private boolean loading = false;
    /**
     * Set by an unsuccessful, null or empty answer, and reset only in onCreateView, so once set,
     * paging stops for this view.
     */
    private boolean lastPage = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

    /**
     * x and y are kept in the arguments only; the list does not use them.
     */
    public static PostListFragment newInstance(String category, String author, String x, String y) {
        // Every value goes into the arguments bundle so that it is restored with the fragment;
        // onCreateView reads only category and author.
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("author", author);
        args.putString("x", x);
        args.putString("y", y);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_list, container, false);
        if (getArguments() != null) {
            // An empty value means no filter (MainActivity's latest list passes "" for the author).
            category = TextUtils.isEmpty(getArguments().getString("category")) ? null : getArguments().getString("category");
            author = TextUtils.isEmpty(getArguments().getString("author")) ? null : getArguments().getString("author");
        }
        progress = view.findViewById(R.id.postListProgress);
        RecyclerView recyclerView = view.findViewById(R.id.postListRecyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChildAdapter(getActivity(), this);
        adapter.setItemType(ChildAdapter.LIST_POST);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Fires on every scroll event that shows the last row: with 10 items, whenever
                // position 9 is visible. loadNextPage's guard drops the repeats.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
        // The fragment can outlive its view, and a new view gets a new empty adapter, so paging
        // restarts at page 1.
        page = 0;
        lastPage = false;
        loading = false;
        // First request, made without waiting for a scroll, so that the empty list fills itself.
        loadNextPage();
        return view;
    }

    private void loadNextPage() {
        if (loading || lastPage) {
            return;
        }
        loading = true;
        // Computed before the request, but page is stored only on success, so a retry after a
        // failure asks for the same page again.
        final int nextPage = page + 1;
        apiInterface.getPosts(nextPage, category, author).enqueue(new Callback<List<WorDroidSectionItems>>() {
            @Override
            public void onResponse(Call<List<WorDroidSectionItems>> call, final Response<List<WorDroidSectionItems>> response) {
                mainHandler.post(() -> {
                    loading = false;
                    progress.setVisibility(View.GONE);
                    List<WorDroidSectionItems> items = response.body();
                    // Any non-2xx status is treated the same as an empty page: e.g. an error
                    // answer while asking for page 3 marks the list as finished.
                    if (!response.isSuccessful() || items == null || items.isEmpty()) {
                        lastPage = true;
                        return;
                    }
                    // Advanced before the items are appended, so the next request asks for the
                    // following page.
                    page = nextPage;
                    adapter.addItems(items);
                });
            }

            @Override
            public void onFailure(Call<List<WorDroidSectionItems>> call, Throwable t) {
                Log.e("PostListFragment", "Error: " + t.getLocalizedMessage());
                mainHandler.post(() -> {
                    // A network failure clears loading but not lastPage, so the next scroll to the
                    // end asks for the same page again.
                    loading = false;
                    progress.setVisibility(View.GONE);
                });
            }
        });
    }

    @Override
    public void onClick(int position, String type) {
    }

    @Override
    public void onLongClick(int position, String type) {
    }
}
