// Stand-in for the view-animation library's animation builder (shortened name f.r.a.e_2): holds
// the views to animate; the app starts no animation on it.
package f.r.a;

import android.view.View;

public class e_2 {
    private final View[] views;

    public e_2(View[] views) {
        this.views = views;
    }
}
