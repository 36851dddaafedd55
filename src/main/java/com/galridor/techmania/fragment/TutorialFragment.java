/*
 * Inflates the tutorial layout and fills a pager adapter with three child fragments and their
 * titles. It then links the tabs to the pager and wires a row to open the commands list activity.
 */
package com.galridor.techmania.fragment;

import android.content.Intent;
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
import com.galridor.techmania.fragment.basicterms.BasicTermsFragment;
import com.galridor.techmania.fragment.commands.CommandsShortcutsListActivity;
import com.galridor.techmania.fragment.devstatus.DevStatusFragment;
import com.galridor.techmania.fragment.popular.PopularListFragment;

/**
 * The bottom bar's Tutorial tab: basic terms, popular posts and dev status as tabs, and a row
 * that opens the commands and shortcuts list.
 */
public class TutorialFragment extends Fragment {

    public static TutorialFragment newInstance() {
        return new TutorialFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutorial, container, false);
        TabLayout tabs = v.findViewById(R.id.tutorial_tabs);
        ViewPager pager = v.findViewById(R.id.tutorial_pager);
        // The child fragment manager scopes the pages to this fragment; the resume-only-current
        // behavior means only the visible page reaches RESUMED.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), MyPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The order of the AddFragment calls is the tab order.
        adapter.AddFragment(BasicTermsFragment.newInstance(), getString(R.string.tutorial_tab_basic_terms));
        adapter.AddFragment(PopularListFragment.newInstance(), getString(R.string.tutorial_tab_popular));
        adapter.AddFragment(DevStatusFragment.newInstance(), getString(R.string.tutorial_tab_dev_status));
        pager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must come after
        // setAdapter.
        tabs.setupWithViewPager(pager);
        // getActivity() supplies the Intent's context; the tap can only fire while the fragment's
        // view is shown.
        v.findViewById(R.id.tutorial_commands).setOnClickListener(view ->
                startActivity(new Intent(getActivity(), CommandsShortcutsListActivity.class)));
        return v;
    }
}
