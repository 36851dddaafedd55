// Stand-in for OneSignal's notification permission state (shortened name f.o.w1).
package f.o;

public class w1 {
    public final boolean areNotificationsEnabled;

    public w1(boolean areNotificationsEnabled) {
        this.areNotificationsEnabled = areNotificationsEnabled;
    }
}
