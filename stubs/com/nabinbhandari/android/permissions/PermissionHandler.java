// Stand-in for the runtime-permissions library's PermissionHandler.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    public abstract void onGranted();
}
