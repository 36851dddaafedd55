/*
 * Runs as a foreground service that ticks once a second on the main thread. Each tick reads the
 * device-wide TrafficStats counters, shows the byte rate in the ongoing notification and queues
 * the bytes moved onto today's database row. lastTotal and lastMobile hold the previous reading
 * and are touched only on the main thread. Database writes go to a single-thread executor, so they
 * run in order. START_STICKY asks the system to restart the service after it is killed.
 */
package com.galridor.techmania.datausage.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.galridor.techmania.R;
import com.galridor.techmania.datausage.database.ConsumptionDAO;
import com.galridor.techmania.datausage.database.ConsumptionDatabase;
import com.galridor.techmania.datausage.database.DailyConsumption;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// foreground speed meter: each second adds the bytes moved to today's daily_consumption row
public class TrafficStatusService extends Service {

    public static final String CHANNEL_ID = "traffic_service";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Ticks are posted to the main looper, so update and the last* fields are never used from two
     * threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread keeps each tick's insert-then-update pair in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private long lastTotal;
    private long lastMobile;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            // Rescheduling after update gives one tick per second plus the time update takes.
            handler.postDelayed(this, 1000);
        }
    };

    // dayID of today's daily_consumption row
    public static String todayID() {
        // Day keys are local-time, zero-padded yyyy-MM-dd strings, so the same day always yields
        // the same key and keys sort as text; Locale.US keeps the digits ASCII whatever the device
        // locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Speed meter", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_speed_notification)
                .setContentTitle(speed(0))
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        // Called before the first tick, because a service started with startForegroundService must
        // enter the foreground promptly.
        startForeground(NOTIFICATION_ID, builder.build());
        // Sets the baseline, so the first tick counts only traffic since the service started, not
        // since boot.
        lastTotal = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        lastMobile = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
        handler.postDelayed(tick, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private void update() {
        long total = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        long mobile = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
        // If a counter goes backwards the delta is clamped to 0 rather than going negative: last
        // 5000 and now 3000 gives 0.
        final long totalDelta = Math.max(0, total - lastTotal);
        final long mobileDelta = Math.max(0, mobile - lastMobile);
        lastTotal = total;
        lastMobile = mobile;

        // Shows one tick's bytes as a rate; for example, 1,572,864 bytes in a tick reads "1.5
        // MB/s".
        builder.setContentTitle(speed(totalDelta));
        notificationManager.notify(NOTIFICATION_ID, builder.build());

        NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network or no bytes moved, nothing is written, but the baseline has
        // already advanced, so those bytes are never counted later.
        if (activeNetwork == null || totalDelta == 0) {
            return;
        }
        final int type = activeNetwork.getType();
        final String dayID = todayID();
        final ConsumptionDAO dao = ConsumptionDatabase.getDatabase(this).consumptionDAO();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // IGNORE keeps an existing row, so only the day's first write creates the row and
                // sets its timestamp; the update that follows always finds a row.
                dao.insert(new DailyConsumption(dayID, System.currentTimeMillis(), 0L, 0L, 0L));
                // On Wi-Fi the whole device total delta is added as wifi; on mobile only the
                // mobile counter delta is added; other network types add nothing.
                if (type == ConnectivityManager.TYPE_WIFI) {
                    dao.updateWifiUsage(dayID, totalDelta);
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    dao.updateMobileUsage(dayID, mobileDelta);
                }
            }
        });
    }

    private static String speed(long bytesPerSecond) {
        // The threshold is 1,048,576 bytes, so 1,000,000 bytes still shows "976.6 KB/s".
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1f MB/s", bytesPerSecond / (1024.0 * 1024.0));
        }
        return String.format(Locale.US, "%.1f KB/s", bytesPerSecond / 1024.0);
    }

    @Override
    public void onDestroy() {
        // Stops the tick loop; shutdown lets writes already queued on the executor finish.
        handler.removeCallbacks(tick);
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
