// Stand-in for the runtime-permissions library's PermissionHandler (shortened name f.n.a.a.a).
package f.n.a.a;

public abstract class a {
    public abstract void onGranted();
}
