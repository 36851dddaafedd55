/*
 * Replaces whatever animation tvBlink is running with a visible, static host line, built from
 * entries 5 and 3 of the fragment's info list and from its distance.
 */
package app.speedtest.ui;

import android.view.View;

import com.galridor.techmania.speedtest.fragments.SpeedTestFragment;

import java.text.DecimalFormat;

public final class HostedByRunnable implements Runnable {
    public final SpeedTestFragment fragment;

    @Override
    public final void run() {
        this.fragment.tvBlink.clearAnimation();
        this.fragment.tvBlink.setVisibility(View.VISIBLE);
        // The distance is divided by 1000 and shown with at most two decimals, for example 1500
        // gives "1.5" and 2000 gives "2".
        this.fragment.tvBlink.setText(String.format("Hosted by %s (%s) [%s km]", this.fragment.info.get(5), this.fragment.info.get(3), new DecimalFormat("#.##").format(this.fragment.distance / 1000.0d)));
    }

    public HostedByRunnable(SpeedTestFragment fragment) {
        this.fragment = fragment;
    }
}
