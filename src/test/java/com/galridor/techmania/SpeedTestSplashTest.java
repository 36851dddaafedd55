/*
 * Follows the route from the main drawer to the speed test. Tapping the drawer's Speed Test item
 * must start the splash activity, which is then built from that same intent. The splash must stay
 * open and start nothing at first. Advancing the paused main looper by 1600 ms runs its delayed
 * step, which starts the speed-test activity and finishes the splash.
 */
package com.galridor.techmania;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galridor.techmania.speedtest.activities.SpeedTestActivity;
import com.galridor.techmania.speedtest.activities.SpeedTestSplashActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The drawer's Speed Test entry opens the splash, which moves on to the speed test after a short delay. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestSplashTest {
    @Test public void splashMovesOnToSpeedTest() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.speedtest, 0);
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(SpeedTestSplashActivity.class.getName(), start.getComponent().getClassName());
        SpeedTestSplashActivity splash = Robolectric.buildActivity(SpeedTestSplashActivity.class, start).setup().get();
        // Checked before any looper time passes, so a splash that moved on at once would fail
        // here.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SpeedTestActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
