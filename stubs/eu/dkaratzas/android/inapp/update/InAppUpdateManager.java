// Stand-in for the in-app update library's InAppUpdateManager: asks the Play Core stand-in (e) and
// reports the status to the handler k.
package eu.dkaratzas.android.inapp.update;

import android.app.Activity;

import f.i.b.b.a.a.InstallState;
import f.i.b.b.a.a.InstallStateUpdatedListener;
import f.i.b.b.a.a.e_2;

import h.a.a.a.a.d_2;

public class InAppUpdateManager {
    /** The shared instance. */
    public static InAppUpdateManager o;

    /** The app update manager. */
    public final e_2 e;
    /** Snackbar message. */
    public String g;
    /** Snackbar action text. */
    public String h_3;
    /** Update mode. */
    public h.a.a.a.a.a i = h.a.a.a.a.a.FLEXIBLE;
    /** Resume updates. */
    public boolean j = true;
    /** Status handler. */
    public c_2 k;
    public final d_2 status = new d_2();

    public interface c_2 {
        void onInAppUpdateStatus(d_2 status);

        void onInAppUpdateError(int code, Throwable error);
    }

    /** The activity and request code would start the store's update flow, which never runs here. */
    public InAppUpdateManager(Activity activity, int requestCode) {
        this.e = new e_2();
        this.e.registerListener(new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                status.a = state;
                reportStatus();
            }
        });
    }

    /**
     * Sets up the library's own snackbar. The stand-in shows none: the handler k shows the notice
     * for a downloaded update.
     */
    public void c() {
    }

    public void reportStatus() {
        if (k != null)
            k.onInAppUpdateStatus(status);
    }
}
