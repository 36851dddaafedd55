// Stand-in for the in-app update library's InAppUpdateManager. The app store it asks is Play
// Core's own stand-in store, FakeAppUpdateManager: it has no update unless a test's own calls make
// one available and take it through the download. The handler hears each status.
package eu.dkaratzas.android.inapp.update;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

public class InAppUpdateManager {
    /** The shared instance. */
    public static InAppUpdateManager instance;

    public final FakeAppUpdateManager appUpdateManager;
    public String snackBarMessage;
    public String snackBarAction;
    public Constants.UpdateMode mode = Constants.UpdateMode.FLEXIBLE;
    public boolean resumeUpdates = true;
    public InAppUpdateHandler handler;
    private final InAppUpdateStatus status = new InAppUpdateStatus();
    private final Activity activity;
    private final int requestCode;

    public interface InAppUpdateHandler {
        void onInAppUpdateStatus(InAppUpdateStatus status);

        void onInAppUpdateError(int code, Throwable error);
    }

    public InAppUpdateManager(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.appUpdateManager = new FakeAppUpdateManager(activity);
        this.appUpdateManager.registerListener(new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                status.installState = state;
                reportStatus();
            }
        });
    }

    /**
     * Sets up the library's own snackbar. The stand-in shows none: the handler shows the notice
     * for a downloaded update.
     */
    public void setupSnackbar() {
    }

    private void reportStatus() {
        if (handler != null)
            handler.onInAppUpdateStatus(status);
    }

    /**
     * The update-info listener of the update check: keeps the info, starts the flexible update
     * flow for an available update when startUpdate is set, and reports the status.
     */
    public static class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
        private final InAppUpdateManager manager;
        private final boolean startUpdate;

        public UpdateInfoListener(InAppUpdateManager manager, boolean startUpdate) {
            this.manager = manager;
            this.startUpdate = startUpdate;
        }

        @Override
        public void onSuccess(AppUpdateInfo info) {
            manager.status.appUpdateInfo = info;
            if (startUpdate && manager.mode == Constants.UpdateMode.FLEXIBLE
                    && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
                manager.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, manager.activity, manager.requestCode);
            manager.reportStatus();
        }
    }
}
