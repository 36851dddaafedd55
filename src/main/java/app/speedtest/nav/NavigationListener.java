/*
 * Forwards each bottom-navigation selection to the activity's onBottomNavigationItemSelected and
 * returns true, which tells the navigation view to show that item as selected; returning false
 * would leave the selection unchanged.
 */
package app.speedtest.nav;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galridor.techmania.speedtest.activities.SpeedTestActivity;

public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener
{
    public final SpeedTestActivity activity;

    public NavigationListener(SpeedTestActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item)
    {
        this.activity.onBottomNavigationItemSelected(item);
        return true;
    }
}
