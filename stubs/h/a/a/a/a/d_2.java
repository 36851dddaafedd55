// Stand-in for the in-app update library's InAppUpdateStatus (shortened name h.a.a.a.a.d_2).
package h.a.a.a.a;

import f.i.b.b.a.a.InstallState;

public class d_2 {
    /** The last install state reported by the store, or null. */
    public InstallState a;
    /** The last update info, or null. */
    public f.i.b.b.a.a.a b;
}
