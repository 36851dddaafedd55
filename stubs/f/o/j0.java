// Stand-in for OneSignal's device state (shortened name f.o.j0).
package f.o;

import com.onesignal.OSSubscriptionState;

public class j0 {
    /** Notifications enabled. */
    public final boolean a;
    /** Push disabled. */
    public final boolean b;
    /** Email address, or null. */
    public final String c;

    public j0(OSSubscriptionState subscriptionState, w1 permissionState, m0 emailSubscriptionState) {
        this.a = permissionState.areNotificationsEnabled;
        this.b = subscriptionState.isPushDisabled();
        this.c = emailSubscriptionState.emailAddress;
    }
}
