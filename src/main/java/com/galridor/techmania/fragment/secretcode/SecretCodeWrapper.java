/*
 * Builds one tab and one pager page per distinct Mtype value in tbl_code, each page a
 * SecretCodeList for that value. onCreateView links the tabs to the pager, and onViewCreated
 * observes the grouped DAO query. Each emission rebuilds the name list and installs a new pager
 * adapter, which in turn refreshes the tabs.
 */
package com.galridor.techmania.fragment.secretcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galridor.techmania.R;
import com.galridor.techmania.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SecretCodeWrapper extends Fragment {

    private TabLayout tabs;
    private ViewPager pager;
    /**
     * Reused across emissions and cleared first, so it never holds names from an earlier result.
     */
    private List<String> brands = new ArrayList<>();

    public SecretCodeWrapper() {
    }

    public static SecretCodeWrapper newInstance() {
        return new SecretCodeWrapper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_secret_code_wrapper, container, false);
        tabs = v.findViewById(R.id.secret_code_tabs);
        pager = v.findViewById(R.id.secret_code_pager);
        // The tabs rebuild whenever the pager gets a new adapter, as on every brand update; true
        // also rebuilds them when the adapter's data set changes.
        tabs.setupWithViewPager(pager, true);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoadBrands();
    }

    private void LoadBrands() {
        SecretCodeDatabase.getAppDatabase(getActivity().getApplicationContext()).secretCodeDao().getBrands().observe(getViewLifecycleOwner(), brandRows -> {
            brands.clear();
            for (ModelSecretCode row : brandRows) {
                brands.add(row.getMtype());
            }
            // Each emission gets a new adapter on the child fragment manager; the flag keeps only
            // the visible page in the resumed state.
            MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), MyPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            for (String brand : brands) {
                // The tab title is the Mtype value itself, in the row order the query returned;
                // rows with Mtype A and B give two pages titled A and B.
                adapter.AddFragment(SecretCodeList.newInstance(brand), brand);
            }
            pager.setAdapter(adapter);
        });
    }
}
