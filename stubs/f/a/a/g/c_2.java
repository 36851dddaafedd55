// Stand-in for the preferences helper library (shortened name f.a.a.g.c_2): static access to the
// app's SharedPreferences.
package f.a.a.g;

import android.content.Context;
import android.content.SharedPreferences;

public class c_2 {
    private static SharedPreferences preferences;

    /**
     * Opens the app's preferences file of that name, in private mode.
     */
    public static void init(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences X() {
        if (preferences == null)
            throw new IllegalStateException("c_2.init(Context, String) has not been called");
        return preferences;
    }

    public static void M0(String key, String value) {
        X().edit().putString(key, value).apply();
    }

    public static void L0(String key, boolean value) {
        X().edit().putBoolean(key, value).apply();
    }

    public static boolean L(String key, boolean defValue) {
        return X().getBoolean(key, defValue);
    }

    public static String a0(String key, String defValue) {
        return X().getString(key, defValue);
    }
}
