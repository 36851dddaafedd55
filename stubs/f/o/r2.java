// Stand-in for the OneSignal SDK's main class (shortened name f.o.r2). No push service: a test's
// own deliver(j1) hands a push to the app's handler as the service would.
package f.o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.onesignal.OSSubscriptionState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class r2 {
    /** The application context; null until init. */
    public static Context a_4;

    private static s startupCallback;
    private static q notificationReceivedHandler;
    private static boolean pushDisabled;
    private static final Tags tags = new Tags();

    /** Log levels. */
    public enum p_2 {NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE}

    /** The app's startup callback (no methods). */
    public interface s {
    }

    /** Receives each push while the app runs. */
    public interface q {
        void notificationReceived(j1 notification);
    }

    public static void init(Context context, s callback) {
        a_4 = context.getApplicationContext();
        startupCallback = callback;
    }

    public static void setNotificationReceivedHandler(q handler) {
        notificationReceivedHandler = handler;
    }

    /** Test-only: delivers a push on the main thread, unless push is disabled. */
    public static void deliver(final j1 notification) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pushDisabled) {
                    a(p_2.INFO, "Push disabled: notification dropped", null);
                    return;
                }
                if (notificationReceivedHandler != null)
                    notificationReceivedHandler.notificationReceived(notification);
            }
        });
    }

    /** Disables (true) or enables push. */
    public static void g(boolean disable) {
        pushDisabled = disable;
    }

    public static boolean isPushDisabled() {
        return pushDisabled;
    }

    public static void a(p_2 level, String message, Throwable throwable) {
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

    /** Push subscription state. */
    public static OSSubscriptionState o(Context context) {
        return new OSSubscriptionState(pushDisabled);
    }

    /** Notification permission state. */
    public static w1 n(Context context) {
        return new w1(NotificationManagerCompat.from(context).areNotificationsEnabled());
    }

    /** Email subscription state; no email is set. */
    public static m0 m(Context context) {
        return new m0(null);
    }

    /** The tag/outcome sender. */
    public static Tags s() {
        return tags;
    }

    /** Records and logs the tags sent. */
    public static class Tags {
        private final List<Map<String, Object>> sent = new ArrayList<>();

        public synchronized void e(Map<String, Object> values) {
            sent.add(new HashMap<>(values));
            a(p_2.DEBUG, "sendTags: " + values, null);
        }

        /** Test-only: everything sent so far. */
        public synchronized List<Map<String, Object>> getSent() {
            return Collections.unmodifiableList(new ArrayList<>(sent));
        }
    }
}
