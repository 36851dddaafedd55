/*
 * Checks that the consumption DAO adds Wi-Fi and mobile byte counts onto a single day's row and
 * reports their sum as the total. All DAO calls run in order on one background executor, and the
 * test blocks on get() for the row they return. After each test the database is closed and
 * destroyInstance is called, so the next test does not reuse this one's instance.
 */
package com.galridor.techmania.datausage.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;

/** Wi-Fi and mobile bytes add up in a day's row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsumptionDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After public void tearDown() {
        ConsumptionDatabase.getDatabase(context).close();
        ConsumptionDatabase.destroyInstance();
    }

    @Test public void addsWifiAndMobileBytesToTheDay() throws Exception {
        ConsumptionDAO dao = ConsumptionDatabase.getDatabase(context).consumptionDAO();
        // The update calls add to the stored counts rather than replace them. Wi-Fi becomes 1000 +
        // 24 = 1024, mobile stays 300, and the total is 1024 + 300 = 1324.
        DailyConsumption day = Executors.newSingleThreadExecutor().submit(() -> {
            dao.insert(new DailyConsumption("2024-05-01", 1714550400000L, 0L, 0L, 0L));
            dao.updateWifiUsage("2024-05-01", 1000L);
            dao.updateMobileUsage("2024-05-01", 300L);
            dao.updateWifiUsage("2024-05-01", 24L);
            // a second insert of the same day keeps the counts
            dao.insert(new DailyConsumption("2024-05-01", 1714550400000L, 0L, 0L, 0L));
            return dao.getDayUsageInBackgroundThread("2024-05-01");
        }).get();
        assertEquals(Long.valueOf(1024L), day.getWifi());
        assertEquals(Long.valueOf(300L), day.getMobile());
        assertEquals(Long.valueOf(1324L), day.getTotal());
    }
}
