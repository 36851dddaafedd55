/*
 * Seeds the consumption database with an old day and today's row. It then opens the speed test
 * screen's daily data tab and checks today's Wi-Fi, mobile and total figures. The database
 * singleton is destroyed before and after each test so seeded rows don't carry over. The rows are
 * written on a separate thread that is joined before the activity starts, so the data is in place
 * when the tab loads.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galridor.techmania.datausage.database.ConsumptionDatabase;
import com.galridor.techmania.datausage.database.DailyConsumption;
import com.galridor.techmania.datausage.services.TrafficStatusService;
import com.galridor.techmania.speedtest.activities.SpeedTestActivity;
import com.galridor.techmania.speedtest.fragments.DailyDataFragment;

import org.junit.After;
import org.junit.Before;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Daily Data tab shows today's Wi-Fi, mobile and total usage in MB. */
@RunWith(RobolectricTestRunner.class)
public class DailyDataTest {
    @Before @After public void resetDatabase() {
        ConsumptionDatabase.destroyInstance();
    }

    @Test public void showsTodaysRow() throws Exception {
        String today = TrafficStatusService.todayID();
        Thread writer = new Thread(() -> {
            ConsumptionDatabase db = ConsumptionDatabase.getDatabase(RuntimeEnvironment.getApplication());
            // An older day with larger values; the expected figures below show that only today's
            // row is read.
            db.consumptionDAO().insert(new DailyConsumption("2000-01-01", 1L, 9L << 20, 9L << 20, 18L << 20));
            db.consumptionDAO().insert(new DailyConsumption(today, System.currentTimeMillis(), 0L, 0L, 0L));
            // The updates target the row inserted just before. 3L << 20 is 3145728 bytes, shown as
            // "3.00 MB", and 1L << 19 is 524288 bytes, shown as "0.50 MB", so a megabyte here is
            // 1048576 bytes.
            db.consumptionDAO().updateWifiUsage(today, 3L << 20);
            db.consumptionDAO().updateMobileUsage(today, 1L << 19);
        });
        writer.start();
        writer.join();

        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.speedtest_bottom_navigation)).setSelectedItemId(R.id.nav_daily_data);
        // The wait covers the tab switch, the fragment's view and the loaded total. 3.00 + 0.50
        // gives "3.50 MB", even though the stored total of today's row started at zero.
        TestUtil.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.speedtest_container) instanceof DailyDataFragment
                && activity.findViewById(R.id.tv_daily_total) != null
                && ((TextView) activity.findViewById(R.id.tv_daily_total)).getText().toString().equals("3.50 MB"), 10000);
        assertEquals("3.00 MB", ((TextView) activity.findViewById(R.id.tv_daily_wifi)).getText().toString());
        assertEquals("0.50 MB", ((TextView) activity.findViewById(R.id.tv_daily_mobile)).getText().toString());
    }
}
