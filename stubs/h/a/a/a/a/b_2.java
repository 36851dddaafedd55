// Stand-in for the in-app update library's update-info success listener (shortened name
// h.a.a.a.a.b_2): keeps the info and reports the status to the manager's handler. startUpdate
// would start the update flow for an available update; the stand-in store never has one.
package h.a.a.a.a;

import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

import f.i.b.b.a.h.OnSuccessListener;

public class b_2 implements OnSuccessListener<f.i.b.b.a.a.a> {
    private final InAppUpdateManager manager;

    public b_2(InAppUpdateManager manager, boolean startUpdate) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(f.i.b.b.a.a.a info) {
        manager.status.b = info;
        manager.reportStatus();
    }
}
