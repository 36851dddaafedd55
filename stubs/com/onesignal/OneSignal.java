// Stand-in for the OneSignal SDK's main class. No push service: a test's own
// deliver(OSNotification) hands a push to the app's handler as the service would.
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

public class OneSignal {
    /** The application context; null until initWithContext. */
    public static Context appContext;

    private static NotificationReceivedHandler notificationReceivedHandler;
    private static boolean pushDisabled;
    private static final OSInAppMessageController inAppMessageController = new OSInAppMessageController();

    public enum LOG_LEVEL {NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE}

    /** Handles a tapped notification (the stand-in declares no callback: it opens none). */
    public interface NotificationOpenedHandler {
    }

    /** Receives each push while the app runs. */
    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The stand-in shows no notification of its own, so it never opens one through the handler. */
    public static void setNotificationOpenedHandler(NotificationOpenedHandler handler) {
    }

    public static void setNotificationReceivedHandler(NotificationReceivedHandler handler) {
        notificationReceivedHandler = handler;
    }

    /** Test-only: delivers a push on the main thread, unless push is disabled. */
    public static void deliver(final OSNotification notification) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pushDisabled) {
                    Log(LOG_LEVEL.INFO, "Push disabled: notification dropped", null);
                    return;
                }
                if (notificationReceivedHandler != null)
                    notificationReceivedHandler.notificationReceived(notification);
            }
        });
    }

    public static void disablePush(boolean disable) {
        pushDisabled = disable;
    }

    public static boolean isPushDisabled() {
        return pushDisabled;
    }

    public static void Log(LOG_LEVEL level, String message, Throwable throwable) {
        switch (level) {
            case FATAL:
            case ERROR:
                Log.e("OneSignal", message, throwable);
                break;
            case WARN:
                Log.w("OneSignal", message, throwable);
                break;
            default:
                Log.d("OneSignal", message, throwable);
        }
    }

    public static OSSubscriptionState getCurrentSubscriptionState(Context context) {
        return new OSSubscriptionState();
    }

    public static OSPermissionState getCurrentPermissionState(Context context) {
        return new OSPermissionState(NotificationManagerCompat.from(context).areNotificationsEnabled());
    }

    /** No email is set. */
    public static OSEmailSubscriptionState getCurrentEmailSubscriptionState(Context context) {
        return new OSEmailSubscriptionState();
    }

    public static OSInAppMessageController getInAppMessageController() {
        return inAppMessageController;
    }
}
