/*
 * Gets DevStatusViewModel from this fragment's ViewModelProvider and observes its statuses with
 * the view's lifecycle. The observer therefore goes away with the view, while the ViewModel and
 * its data last as long as the fragment. Each non-null result replaces the RecyclerView's adapter;
 * a null result shows an error toast.
 */
package com.galridor.techmania.fragment.devstatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.R;

/**
 * Lists the development statuses served by the blog.
 */
public class DevStatusFragment extends Fragment {
    private RecyclerView recyclerView;

    public static DevStatusFragment newInstance() {
        return new DevStatusFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dev_status, container, false);
        recyclerView = v.findViewById(R.id.dev_status_recycler);
        // A vertical list in normal, not reversed, order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the fragment, so it outlives each view but not the fragment itself.
        DevStatusViewModel viewModel = new ViewModelProvider(this).get(DevStatusViewModel.class);
        viewModel.getStatuses().observe(getViewLifecycleOwner(), res -> {
            // The repository posts null when the request fails.
            if (res == null) {
                Toast.makeText(getContext(), "Error loading status", Toast.LENGTH_SHORT).show();
            } else {
                // A new adapter for each emission redraws the whole list from res.getStatuses().
                recyclerView.setAdapter(new DevStatusAdapter(res.getStatuses()));
            }
        });
    }
}
