/*
 * Shows the stored terms in a vertical list. onCreateView inflates the layout and sets the layout
 * manager. onViewCreated then observes all terms with the view's lifecycle, so updates stop when
 * the view is destroyed. Each emitted list replaces mdata and gets a new adapter, which builds its
 * own bottom sheet over that list.
 */
package com.galridor.techmania.fragment.basicterms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.R;

import java.util.ArrayList;
import java.util.List;

public class BasicTermsFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Empty until the first emission, then replaced by each later one.
     */
    public List<ModelBasicTerms> mdata = new ArrayList<>();

    private void loadData() {
        // The view lifecycle owner removes the observer when the view is destroyed, so a recreated
        // view does not collect duplicate observers.
        BasicTermDatabase.getAppDatabase(getActivity().getApplicationContext()).basicTermDao().getAllTerms().observe(getViewLifecycleOwner(), new Observer<List<ModelBasicTerms>>(){

            @Override
            public void onChanged(List<ModelBasicTerms> terms) {
                mdata = terms;
                // A new adapter per emission; the sheet of an earlier adapter keeps the earlier
                // list.
                recyclerView.setAdapter(new AdapterBasicTerms((AppCompatActivity) getActivity(), mdata));
            }
        });
    }

    public static Fragment newInstance() {
        return new BasicTermsFragment();
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_basic_terms, viewGroup, false);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // Vertical and not reversed, so the first term sits at the top.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        return view;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        loadData();
    }
}
