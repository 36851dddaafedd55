// Stand-in for Play Core's AppUpdateManager (shortened name f.i.b.b.a.a.e_2). The app store it
// asks has no newer version. Only a test's reportDownloaded() makes an update count as downloaded
// (install status 11); a() then completes it, which is recorded for the test to read.
package f.i.b.b.a.a;

import android.os.Handler;
import android.os.Looper;

import f.i.b.b.a.h.o_2;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    private static final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    private static int installStatus = 0;
    private static int completedUpdates = 0;

    /** The update info for this app: no update available. */
    public o_2<a> b() {
        o_2<a> task = new o_2<>();
        task.setResult(new a(a.UPDATE_NOT_AVAILABLE, currentInstallStatus()));
        return task;
    }

    /**
     * Completes a downloaded update: recorded, and listeners hear status 4 (installed; the real app
     * would restart into it). Without a downloaded update it does nothing.
     */
    public void a() {
        List<InstallStateUpdatedListener> current;
        synchronized (e_2.class) {
            if (installStatus != InstallState.DOWNLOADED)
                return;
            completedUpdates++;
            installStatus = 0;
            current = new ArrayList<>(listeners);
        }
        for (InstallStateUpdatedListener listener : current)
            post(listener, InstallState.INSTALLED);
    }

    /** Registers for install state changes; a downloaded update is reported at once. */
    public void registerListener(final InstallStateUpdatedListener listener) {
        synchronized (e_2.class) {
            listeners.add(listener);
        }
        if (currentInstallStatus() == InstallState.DOWNLOADED)
            post(listener, InstallState.DOWNLOADED);
    }

    /** Test-only: an update has been downloaded; registered listeners hear status 11. */
    public static void reportDownloaded() {
        List<InstallStateUpdatedListener> current;
        synchronized (e_2.class) {
            installStatus = InstallState.DOWNLOADED;
            current = new ArrayList<>(listeners);
        }
        for (InstallStateUpdatedListener listener : current)
            post(listener, InstallState.DOWNLOADED);
    }

    /** Test-only: how many downloaded updates a() has completed. */
    public static synchronized int getCompletedUpdates() {
        return completedUpdates;
    }

    private static synchronized int currentInstallStatus() {
        return installStatus;
    }

    private static void post(final InstallStateUpdatedListener listener, final int status) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStateUpdate(new InstallState(status));
            }
        });
    }
}
