/*
 * Hosts the image and video status lists as two pages of a ViewPager, with a TabLayout above them.
 * Pages go into MyPagerAdapter in tab order, images first, each with a title from string
 * resources.
 */
package com.galridor.techmania.fragment.whatsapptool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galridor.techmania.R;
import com.galridor.techmania.adapter.MyPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * Two tabs: the WhatsApp status images and the status videos.
 */
public class WhatsAppWrapperFragment extends Fragment {

    public WhatsAppWrapperFragment() {
    }

    public static WhatsAppWrapperFragment newInstance() {
        return new WhatsAppWrapperFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_whatsapp_wrapper, container, false);
        TabLayout tabs = v.findViewById(R.id.whatsapp_tabs);
        ViewPager pager = v.findViewById(R.id.whatsapp_pager);
        // The child fragment manager is used because the pages live inside this fragment. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), MyPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.AddFragment(new WhatStatusImagesFragment(), getString(R.string.status_images));
        adapter.AddFragment(new WhatStatusVideosFragment(), getString(R.string.status_videos));
        pager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are built from the adapter's pages. Tapping a tab
        // moves the pager, and swiping moves the tab indicator.
        tabs.setupWithViewPager(pager);
        return v;
    }
}
