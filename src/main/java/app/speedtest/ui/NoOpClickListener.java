/*
 * A single shared click listener that ignores every click it receives.
 */
package app.speedtest.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public final static NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
