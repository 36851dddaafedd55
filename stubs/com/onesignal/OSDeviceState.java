// Stand-in for OneSignal's device state.
package com.onesignal;

public class OSDeviceState {
    private final boolean areNotificationsEnabled;

    public OSDeviceState(OSSubscriptionState subscriptionState, OSPermissionState permissionState, OSEmailSubscriptionState emailSubscriptionState) {
        this.areNotificationsEnabled = permissionState.areNotificationsEnabled();
    }

    public boolean areNotificationsEnabled() {
        return areNotificationsEnabled;
    }
}
