/*
 * Seeds two past days and today's row, then opens the summary activity. It checks that the
 * activity starts the traffic service, lists all three days newest first, and fills a separate row
 * for today. As in the daily data test, the database singleton is reset around each test and the
 * seed writes run on a joined thread before the activity is built.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.datausage.activities.SummaryActivity;
import com.galridor.techmania.datausage.database.ConsumptionDatabase;
import com.galridor.techmania.datausage.database.DailyConsumption;
import com.galridor.techmania.datausage.services.TrafficStatusService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The data usage summary starts the service, shows today's row and lists the stored days. */
@RunWith(RobolectricTestRunner.class)
public class DataUsageSummaryTest {
    @Before @After public void resetDatabase() {
        ConsumptionDatabase.destroyInstance();
    }

    /**
     * Reads a text view's content from a row by id; used for both list rows and the separate today
     * row.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test public void listsRowsAndTodayAtTop() throws Exception {
        String today = TrafficStatusService.todayID();
        Thread writer = new Thread(() -> {
            ConsumptionDatabase db = ConsumptionDatabase.getDatabase(RuntimeEnvironment.getApplication());
            // The last of the three byte counts is the total: this row's total, 3L << 20, is shown
            // as "3.00 MB" at index 2.
            db.consumptionDAO().insert(new DailyConsumption("2024-01-01", 1000L, 1L << 20, 2L << 20, 3L << 20));
            db.consumptionDAO().insert(new DailyConsumption("2024-01-02", 2000L, 0L, 1L << 20, 1L << 20));
            db.consumptionDAO().insert(new DailyConsumption(today, System.currentTimeMillis(), 0L, 0L, 0L));
            db.consumptionDAO().updateWifiUsage(today, 5L << 20);
        });
        writer.start();
        writer.join();

        SummaryActivity activity = Robolectric.buildActivity(SummaryActivity.class).setup().get();
        // Only the recorded service intent is checked; Robolectric does not run the started
        // service.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(TrafficStatusService.class.getName(), service.getComponent().getClassName());

        RecyclerView list = activity.findViewById(R.id.summary_recycler);
        // Both the item count and the laid-out child count must reach three, so that getChildAt up
        // to index 2 finds a row.
        TestUtil.idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3, 10000);
        // newest first
        assertEquals(today, text(list.getChildAt(0), R.id.consumption_day));
        assertEquals("2024-01-02", text(list.getChildAt(1), R.id.consumption_day));
        // The oldest day sits last.
        assertEquals("3.00 MB", text(list.getChildAt(2), R.id.consumption_total));

        android.view.View todayRow = activity.findViewById(R.id.summary_today_row);
        // The today row loads separately. 5L << 20 is 5242880 bytes, shown as "5.00 MB", and the
        // total below matches it although only the Wi-Fi figure was updated.
        TestUtil.idleUntil(() -> text(todayRow, R.id.consumption_wifi).equals("5.00 MB"), 10000);
        assertEquals(today, text(todayRow, R.id.consumption_day));
        assertEquals("5.00 MB", text(todayRow, R.id.consumption_total));

        activity.findViewById(R.id.summary_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
