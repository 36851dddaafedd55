/*
 * Tests the service that adds data use to a per-day row, and the boot receiver that starts it. The
 * shadowed TrafficStats counters and the active network type are set by hand. The service is
 * created and started through a ServiceController, and the main looper is advanced one second at a
 * time so its periodic work runs. today() reads the day's row on a separate thread, and
 * tickUntilTotal repeats tick and read until the total matches. reset drops the database singleton
 * and restores the counters before and after each test.
 */
package com.galridor.techmania;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galridor.techmania.datausage.broadcastreceiver.BReceiver;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The traffic service adds each second's bytes to today's row; BReceiver starts it at boot. */
@RunWith(RobolectricTestRunner.class)
public class TrafficServiceTest {
    /**
     * Kept in a field so stop() can destroy the service after the test, even if an assertion
     * failed.
     */
    private ServiceController<TrafficStatusService> controller;

    @Before @After public void reset() {
        ConsumptionDatabase.destroyInstance();
        ShadowTrafficStats.restoreDefaults();
    }

    @After public void stop() {
        // The controller is null when a test never built the service, as in the boot receiver
        // test.
        if (controller != null) controller.destroy();
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the connection type varies between calls; the test expects it to decide whether new
        // bytes count as wifi or mobile.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private DailyConsumption today() throws InterruptedException {
        AtomicReference<DailyConsumption> row = new AtomicReference<>();
        // The read runs on its own thread and is joined at once, so the method returns with
        // today's row, or null if there is none.
        Thread reader = new Thread(() -> row.set(ConsumptionDatabase.getDatabase(RuntimeEnvironment.getApplication())
                .consumptionDAO().getDayUsageInBackgroundThread(TrafficStatusService.todayID())));
        reader.start();
        reader.join();
        return row.get();
    }

    private DailyConsumption tickUntilTotal(long total) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass moves the looper clock one second, so the service's repeating step can run
            // once.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            DailyConsumption row = today();
            // A null row means nothing has been stored for today yet. Polling stops only on an
            // exact total match and fails after 10 s.
            if (row != null && row.getTotal() == total) return row;
            if (System.currentTimeMillis() > end) throw new AssertionError("total never reached " + total);
            Thread.sleep(20);
        }
    }

    @Test public void addsWifiThenMobileBytesToTodaysRow() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(500);
        ShadowTrafficStats.setMobileRxBytes(0);
        ShadowTrafficStats.setMobileTxBytes(0);
        // The counters set above are the baseline, so only the growth after this start is counted.
        controller = Robolectric.buildService(TrafficStatusService.class).create().startCommand(0, 1);

        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("traffic_service", notification.getChannelId());

        // Received bytes grow by 3000 and sent bytes by 1000, so the total reaches 4000, all of it
        // wifi because the mobile counters stay 0.
        ShadowTrafficStats.setTotalRxBytes(1000 + 3000);
        ShadowTrafficStats.setTotalTxBytes(500 + 1000);
        DailyConsumption row = tickUntilTotal(4000);
        assertEquals(4000L, (long) row.getWifi());
        assertEquals(0L, (long) row.getMobile());

        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // On mobile, 700 more received bytes appear in both the total and the mobile counter, so
        // the total becomes 4700 with wifi still 4000 and mobile 700.
        ShadowTrafficStats.setTotalRxBytes(4000 + 700);
        ShadowTrafficStats.setMobileRxBytes(700);
        row = tickUntilTotal(4700);
        assertEquals(4000L, (long) row.getWifi());
        assertEquals(700L, (long) row.getMobile());
    }

    @Test public void bootReceiverStartsService() {
        Application app = RuntimeEnvironment.getApplication();
        // Calls onReceive directly with a boot intent; Robolectric records the service start
        // instead of running the service.
        new BReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TrafficStatusService.class.getName(), started.getComponent().getClassName());
    }
}
