/*
 * Sets the fragment's tvBlink text view to a fixed prompt; because it touches a view, it must run
 * on the UI thread.
 */
package app.speedtest.ui;

import com.galridor.techmania.speedtest.fragments.SpeedTestFragment;

public final class BestServerHintRunnable implements Runnable {
    public final SpeedTestFragment fragment;

    @Override
    public final void run() {
        this.fragment.tvBlink.setText("Find the Best Server");
    }

    public BestServerHintRunnable(SpeedTestFragment fragment) {
        this.fragment = fragment;
    }
}
