/*
 * Builds a three-column grid of status image files each time the view is created. StatusFiles.list
 * gathers files ending in .jpg or .png, ImageDateComparator orders them, and the sorted array goes
 * to a StatusAdapter. The folder is read once per view, so files added later appear only after the
 * view is created again.
 */
package com.galridor.techmania.fragment.whatsapptool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.R;

import app.status.sort.ImageDateComparator;

import java.io.File;
import java.util.Arrays;

/**
 * The status images WhatsApp keeps in its .Statuses folder, newest first.
 */
public class WhatStatusImagesFragment extends Fragment {

    public RecyclerView recyclerView;

    public WhatStatusImagesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_status_list, container, false);
        recyclerView = v.findViewById(R.id.status_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        File[] files = StatusFiles.list(".jpg", ".png");
        Arrays.sort(files, ImageDateComparator.instance);
        // Arrays.asList wraps the sorted array without copying it, so the adapter sees a
        // fixed-size list in the sorted order.
        recyclerView.setAdapter(new StatusAdapter(getContext(), Arrays.asList(files)));
        return v;
    }
}
