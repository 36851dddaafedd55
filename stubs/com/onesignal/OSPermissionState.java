// Stand-in for OneSignal's notification permission state.
package com.onesignal;

public class OSPermissionState {
    private final boolean notificationsEnabled;

    public OSPermissionState(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public boolean areNotificationsEnabled() {
        return notificationsEnabled;
    }
}
