/*
 * Process-wide startup: onCreate sets up the preferences, Firebase, icon fonts, ads and OneSignal
 * push, and routes each received push to showNotification. That method posts a system notification
 * and saves a copy through NotificationInsertTask off the main thread. getAppSettings turns the
 * JSON stored under Keys.APP_SETTINGS back into an AppSettings object.
 */
package com.galridor.techmania;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.mikepenz.iconics.Iconics;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.qualavo.libdroid.model.notification.Notification;
import com.qualavo.libdroid.model.settings.AppSettings;

import app.ui.handlers.AppStartupCallback;
import app.ui.handlers.InitializationLogger;
import app.ui.handlers.NotificationInsertTask;
import app.ui.handlers.NotificationStyleExtender;
import app.config.ConfigReader;

public class MainApplication extends Application {
    /**
     * The default preferences file, so the settings screen and the preferences helper share it.
     */
    public static final String PREF_NAME = "com.galridor.techmania_preferences";
    private static final String CHANNEL_ID = "blog_notifications";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, because every later ConfigReader call, including the one in getAppSettings,
        // throws until this has happened.
        ConfigReader.init(this, PREF_NAME);
        FirebaseApp.initializeApp(this);
        Iconics.init(this);
        MobileAds.initialize(this, InitializationLogger.instance);
        OneSignal.initWithContext(this);
        // Opened pushes go to AppStartupCallback, which gets this application as its context.
        OneSignal.setNotificationOpenedHandler(new AppStartupCallback(this));
        OneSignal.setNotificationReceivedHandler(new OneSignal.NotificationReceivedHandler() {
            @Override
            public void notificationReceived(OSNotification notification) {
                showNotification(notification);
            }
        });
    }

    /**
     * Shows a received push and stores it on a worker thread.
     */
    private void showNotification(OSNotification received) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        // Channels exist only from Android 8.0 (API 26); creating an id that already exists does
        // not add a second channel, so this runs for every push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 and the same intent every time, so all pushes share one PendingIntent
        // that opens MainActivity; apps targeting Android 12 or later must pass a mutability flag
        // such as FLAG_IMMUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // Title, text and style are added by NotificationStyleExtender from the received push.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .extend(new NotificationStyleExtender(received));
        android.app.Notification shown = builder.build();
        // The current time in milliseconds, cast to int, is the notification id, so each push gets
        // a fresh id and none replaces another; the cast keeps only the low 32 bits, so an id can
        // be negative.
        manager.notify((int) System.currentTimeMillis(), shown);

        // The stored text is the one shown, in the blog language.
        CharSequence text = shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT);
        // This is the library's model Notification, not android.app.Notification, which is why the
        // system type above is written with its full name.
        Notification notification = new Notification();
        notification.setTitle(received.getTitle());
        notification.setMessage(text != null ? text.toString() : null);
        notification.setTimestamp(System.currentTimeMillis());
        // The insert runs on a new thread so storage work stays off the main thread; nothing waits
        // for it to finish.
        new Thread(new NotificationInsertTask(this, notification)).start();
    }

    public static AppSettings getAppSettings(Context context) {
        // Parses the stored JSON on every call, with nothing cached. If the key is absent, the
        // read returns null and Gson returns null, so callers must handle a null result, as
        // AdManager.isShow does.
        return new Gson().fromJson(ConfigReader.getString(Keys.APP_SETTINGS, null), AppSettings.class);
    }
}
