// Stand-in for the runtime-permissions library's Permissions (shortened name f.n.a.a.b_2): calls
// the handler's onGranted() right away when every permission is held, else nothing (no prompt).
package f.n.a.a;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class b_2 {
    public static void a(Context context, String permission, String rationale, a handler) {
        b(context, new String[]{permission}, rationale, null, handler);
    }

    public static void b(Context context, String[] permissions, String rationale, Object options, a handler) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return;
        }
        handler.onGranted();
    }
}
