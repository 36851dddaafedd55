/*
 * Shows the tbl_code rows whose Mtype equals the string passed to newInstance, as a vertical
 * RecyclerView list. The value travels through the fragment arguments into onCreate, and the view
 * is built in onCreateView. onViewCreated then starts observing the DAO's LiveData, so each
 * database change replaces the adapter with a fresh one.
 */
package com.galridor.techmania.fragment.secretcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.R;
import com.galridor.techmania.adapter.SecretCodeAdapter;
import com.galridor.techmania.others.RecyclerViewMargin;

import java.util.ArrayList;
import java.util.List;

public class SecretCodeList extends Fragment {

    private String mtype;
    private List<ModelSecretCode> codes = new ArrayList<>();
    private RecyclerView recyclerView;

    public SecretCodeList() {
    }

    /**
     * Kept in the arguments Bundle, which the fragment manager restores when it recreates the
     * fragment, unlike a constructor field.
     */
    public static SecretCodeList newInstance(String string) {
        SecretCodeList fragment = new SecretCodeList();
        Bundle args = new Bundle();
        args.putString("mtype", string);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mtype stays null and the query then matches no rows.
        if (getArguments() != null) {
            mtype = getArguments().getString("mtype");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_secret_code_list, container, false);
        recyclerView = v.findViewById(R.id.secret_recycler);
        recyclerView.addItemDecoration(new RecyclerViewMargin(2, 15, true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoadCodes();
    }

    private void LoadCodes() {
        // Tied to the view lifecycle, so the observer stops when the view is destroyed, and a
        // recreated view adds exactly one new observer.
        SecretCodeDatabase.getAppDatabase(getActivity().getApplicationContext()).secretCodeDao().getCodesByBrand(mtype).observe(getViewLifecycleOwner(), codes -> {
            this.codes = codes;
            recyclerView.setAdapter(new SecretCodeAdapter(codes, (AppCompatActivity) getActivity()));
        });
    }
}
