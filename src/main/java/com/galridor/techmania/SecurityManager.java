/*
 * A single install-source check that compares the installer package name with the Play Store's
 * package name.
 */
package com.galridor.techmania;

import android.content.Context;

public class SecurityManager {
    /**
     * True when the Play Store installed the app.
     */
    public static boolean isSecure(Context context) {
        // The name is null for sideloaded or adb installs, and equals then returns false.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return "com.android.vending".equals(installer);
    }
}
