/*
 * Builds a three-column grid of .mp4 status files each time the view is created. It uses the same
 * layout and list id as the image page. StatusFiles.list gathers the files, VideoDateComparator
 * sorts them in place, and the array, wrapped as a fixed-size list, goes to a StatusAdapter. New
 * files show only after the view is created again.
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

import app.status.sort.VideoDateComparator;

import java.io.File;
import java.util.Arrays;

/**
 * The status videos WhatsApp keeps in its .Statuses folder, newest first.
 */
public class WhatStatusVideosFragment extends Fragment {

    public RecyclerView recyclerView;

    public WhatStatusVideosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_status_list, container, false);
        recyclerView = v.findViewById(R.id.status_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        File[] files = StatusFiles.list(".mp4");
        Arrays.sort(files, VideoDateComparator.instance);
        recyclerView.setAdapter(new StatusAdapter(getContext(), Arrays.asList(files)));
        return v;
    }
}
