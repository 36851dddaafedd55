// Stand-in for Firebase Remote Config's FirebaseRemoteConfig. The remote service is the static
// "server" map below, which only a test's own call fills; a fetch copies it into the active
// values. Defaults come from an XML resource (<defaultsMap><entry><key/><value/></entry>).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final Map<String, String> serverValues = new HashMap<>();
    private static boolean failNextFetch;
    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> activeValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long lastFetchMillis = -1;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /** One instance per initialised app, so a new application start begins with nothing activated. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app)
            instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    /** Test-only: the remote service now serves this value under key (null removes it). */
    public static synchronized void setServerValue(String key, String value) {
        if (value == null)
            serverValues.remove(key);
        else
            serverValues.put(key, value);
    }

    /** Test-only: the next fetch that reaches the remote service fails. */
    public static synchronized void failNextFetch() {
        failNextFetch = true;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Context context = app.getApplicationContext();
        Map<String, String> parsed = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag))
                        key = parser.getText();
                    else if ("value".equals(tag))
                        value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null)
                            parsed.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        } finally {
            parser.close();
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        return Tasks.forResult(null);
    }

    /**
     * Fetches the server values unless the last fetch is younger than the minimum fetch interval,
     * then activates them. The result is true when the active values changed.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        long now = System.currentTimeMillis();
        if (lastFetchMillis >= 0 && now - lastFetchMillis < settings.getMinimumFetchIntervalInSeconds() * 1000L) {
            source.setResult(false);
            return source.getTask();
        }
        Map<String, String> fetched;
        synchronized (FirebaseRemoteConfig.class) {
            if (failNextFetch) {
                failNextFetch = false;
                source.setException(new Exception("Fetch failed: the Remote Config server could not be reached."));
                return source.getTask();
            }
            fetched = new HashMap<>(serverValues);
        }
        lastFetchMillis = now;
        boolean changed = !fetched.equals(activeValues);
        activeValues = fetched;
        source.setResult(changed);
        return source.getTask();
    }

    public synchronized String getString(String key) {
        if (activeValues.containsKey(key))
            return activeValues.get(key);
        if (defaults.containsKey(key))
            return defaults.get(key);
        return "";
    }

    /** 0 when the key is unset or its value is not a number. */
    public synchronized long getLong(String key) {
        try {
            if (activeValues.containsKey(key))
                return Long.parseLong(activeValues.get(key).trim());
        } catch (NumberFormatException e) {
            // falls back to the default, as the service does
        }
        try {
            if (defaults.containsKey(key))
                return Long.parseLong(defaults.get(key).trim());
        } catch (NumberFormatException e) {
            // no usable value
        }
        return 0L;
    }
}
