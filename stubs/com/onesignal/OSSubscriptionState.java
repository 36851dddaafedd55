// Stand-in for OneSignal's OSSubscriptionState.
package com.onesignal;

public class OSSubscriptionState {
    private final boolean pushDisabled;

    public OSSubscriptionState(boolean pushDisabled) {
        this.pushDisabled = pushDisabled;
    }

    public boolean isPushDisabled() {
        return pushDisabled;
    }
}
