// Stand-in for Play Core's InstallStateUpdatedListener (its shortened name is not used by the app).
package f.i.b.b.a.a;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
