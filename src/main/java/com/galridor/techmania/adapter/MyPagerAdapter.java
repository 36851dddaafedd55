/*
 * Holds the fragments and tab titles for a ViewPager; AddFragment appends to two parallel lists,
 * so position n maps to the nth fragment added and its name, and the count is the number of
 * fragments.
 */
package com.galridor.techmania.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> names = new ArrayList<>();

    public MyPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Call before the adapter is attached, since nothing here calls notifyDataSetChanged.
     */
    public void AddFragment(Fragment fragment, String name){
        fragments.add(fragment);
        names.add(name);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return names.get(position);
    }
}
