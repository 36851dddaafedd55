// Stand-in for the view-animation library's shared interpolators (shortened name f.r.a.b_2).
package f.r.a;

import android.view.animation.AccelerateDecelerateInterpolator;

public class b_2 {
    public static final AccelerateDecelerateInterpolator f_4 = new AccelerateDecelerateInterpolator();
}
