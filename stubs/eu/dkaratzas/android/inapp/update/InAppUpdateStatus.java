// Stand-in for the in-app update library's InAppUpdateStatus: the last update info and install
// state the store reported.
package eu.dkaratzas.android.inapp.update;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.InstallState;

public class InAppUpdateStatus {
    /** The last install state reported by the store, or null. */
    public InstallState installState;
    /** The last update info, or null. */
    public AppUpdateInfo appUpdateInfo;
}
