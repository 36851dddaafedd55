/*
 * Fetches the blog's category list through Retrofit each time the view is created, and hands it to
 * a ChildAdapter in sub-category mode. The callback hops to the main thread through mainHandler
 * before touching views. The progress view is hidden on success, on HTTP errors and on network
 * failure alike. Taps are handled inside ChildAdapter, so this fragment's listener methods are
 * empty.
 */
package com.galridor.techmania.fragment.category;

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
 * The blog's categories; a tap opens the category's posts (ChildAdapter does it).
 */
public class CategoryFragment extends Fragment implements OnHomePageItemClickListener {

    /**
     * Both are replaced in onCreateView; a callback touches whichever adapter and progress view
     * are current when it runs.
     */
    private ChildAdapter adapter;
    private View progress;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        progress = view.findViewById(R.id.categoryProgress);
        RecyclerView recyclerView = view.findViewById(R.id.categoryRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChildAdapter(getActivity(), this);
        // The item type is set before any items arrive, so the rows render as categories from the
        // start.
        adapter.setItemType(ChildAdapter.SUB_CATEGORIES);
        recyclerView.setAdapter(adapter);
        // Every new view sends a fresh request, and the results are added to that view's new
        // adapter.
        loadCategories();
        return view;
    }

    private void loadCategories() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getCategories().enqueue(new Callback<List<WorDroidSectionItems>>() {
            @Override
            public void onResponse(Call<List<WorDroidSectionItems>> call, final Response<List<WorDroidSectionItems>> response) {
                // Posting to mainHandler keeps every view change on the main thread, whatever
                // executor Retrofit delivers the callback on.
                mainHandler.post(() -> {
                    progress.setVisibility(View.GONE);
                    // A non-2xx response or a null body leaves the list empty and shows no
                    // message.
                    if (response.isSuccessful() && response.body() != null) {
                        adapter.addItems(response.body());
                    }
                });
            }

            @Override
            public void onFailure(Call<List<WorDroidSectionItems>> call, Throwable t) {
                Log.e("CategoryFragment", "Error: " + t.getLocalizedMessage());
                mainHandler.post(() -> progress.setVisibility(View.GONE));
            }
        });
    }

    /**
     * Left empty because ChildAdapter handles the taps itself.
     */
    @Override
    public void onClick(int position, String type) {
    }

    @Override
    public void onLongClick(int position, String type) {
    }
}
