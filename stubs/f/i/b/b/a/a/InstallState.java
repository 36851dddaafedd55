// Stand-in for Play Core's InstallState (its shortened name is not used by the app): c() is the
// install status (11 = downloaded).
package f.i.b.b.a.a;

public class InstallState {
    public static final int INSTALLED = 4;
    public static final int DOWNLOADED = 11;

    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int c() {
        return installStatus;
    }
}
