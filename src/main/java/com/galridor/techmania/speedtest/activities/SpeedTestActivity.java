/*
 * Hosts the speed test screens in one container and swaps them from a bottom navigation bar. Menu
 * selections go through a NavigationListener built with this activity.
 * onBottomNavigationItemSelected maps each item id to a new fragment instance, which replaces
 * whatever is showing.
 */
package com.galridor.techmania.speedtest.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galridor.techmania.R;
import com.galridor.techmania.speedtest.fragments.DailyDataFragment;
import com.galridor.techmania.speedtest.fragments.SettingFragment;
import com.galridor.techmania.speedtest.fragments.SpeedTestFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.speedtest.nav.NavigationListener;

public class SpeedTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        BottomNavigationView bottomNavigationView = findViewById(R.id.speedtest_bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new NavigationListener(this));
        // Runs only on first creation. After recreation, the fragment manager restores the
        // fragment that was showing, and adding one here would replace it with the speed test
        // page.
        if (savedInstanceState == null) {
            showFragment(new SpeedTestFragment());
        }
    }

    public void onBottomNavigationItemSelected(MenuItem item) {
        // An id not listed leaves the current page in place. Selecting the page already showing
        // rebuilds it from scratch.
        switch (item.getItemId()) {
            case R.id.nav_speed_test:
                showFragment(new SpeedTestFragment());
                break;
            case R.id.nav_daily_data:
                showFragment(new DailyDataFragment());
                break;
            case R.id.nav_speed_setting:
                showFragment(new SettingFragment());
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever is in the container, and nothing goes on the back stack, so
        // Back leaves the activity instead of stepping through pages.
        getSupportFragmentManager().beginTransaction().replace(R.id.speedtest_container, fragment).commit();
    }
}
