/*
 * Keeps one process-wide SharedPreferences handle that every other helper reads and writes
 * through. init must run before any getter or setter, because each of them goes through
 * getPreferences, which throws IllegalStateException while the handle is still null.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: static access to its SharedPreferences file.
 */
public class ConfigReader {
    private static SharedPreferences preferences;

    /**
     * Opens the app's preferences file of that name, in private mode.
     */
    public static void init(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        if (preferences == null)
            throw new IllegalStateException("ConfigReader.init(Context, String) has not been called");
        return preferences;
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, and the new value is visible at once to later
        // reads in this process; the boolean setter below behaves the same way.
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }
}
