/*
 * Runs the speed test end to end against a local content server. setUp replaces the fragment's
 * static SERVER_LIST_URL with the server's list and grants fine location, and tearDown restores
 * the old URL so later tests see the usual value. Each test fixes the device location, builds the
 * activity, presses start and pumps the main looper until a result text appears. The checks read
 * the fragment's info list, where index 0 ends in the upload path, 3 is the city and 5 the host
 * name, along with its distance in metres.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.galridor.techmania.speedtest.activities.SpeedTestActivity;
import com.galridor.techmania.speedtest.fragments.SpeedTestFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ConfigReader;
import stubs.server.ContentServer;

/** The speed test: best server, "Hosted by" the nearest server, download and upload speeds in the UNIT preference. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {
    private ContentServer server;
    /**
     * Holds the static URL across the test so tearDown can restore it, even when a test points it
     * at another path.
     */
    private String oldListUrl;

    @Before public void setUp() throws Exception {
        server = ContentServer.start();
        oldListUrl = SpeedTestFragment.SERVER_LIST_URL;
        // Set before any activity is built, so the first test run already fetches the list from
        // the local server.
        SpeedTestFragment.SERVER_LIST_URL = server.baseUrl() + "/speedtest/speedtest-servers.xml";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After public void tearDown() {
        SpeedTestFragment.SERVER_LIST_URL = oldListUrl;
        server.stop();
    }

    private SpeedTestFragment fragment(SpeedTestActivity activity) {
        return (SpeedTestFragment) activity.getSupportFragmentManager().findFragmentById(R.id.speedtest_container);
    }

    @Test public void nearestServerAndSpeedsInMegabitsOrMegabytes() throws Exception {
        ConfigReader.putString("UNIT", "MB/s");
        TutorialTestSupport.setLocation(12.30, 76.64); // Mysuru: Bengaluru is ~128 km away
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        SpeedTestFragment fragment = fragment(activity);
        activity.findViewById(R.id.btn_start_test).performClick();
        TextView upload = activity.findViewById(R.id.tv_upload_speed);
        // The wait ends once the upload text carries the unit, and the download text is only
        // checked after that; the 20 s limit covers the transfers to the local server.
        TestUtil.idleUntil(() -> upload.getText().toString().endsWith("MB/s"), 20000);
        assertEquals("Bengaluru", fragment.info.get(3));
        assertEquals("Southern Telecom", fragment.info.get(5));
        assertTrue(fragment.info.get(0).endsWith("/speedtest/upload"));
        // The simulated fix is about 128 km away, checked as 100 to 160 km, which confirms the
        // chosen server was the nearest by distance.
        assertTrue(fragment.distance > 100000 && fragment.distance < 160000);
        assertTrue(fragment.tvBlink.getText().toString().startsWith("Hosted by Southern Telecom (Bengaluru) ["));
        TextView download = activity.findViewById(R.id.tv_download_speed);
        // Speeds use exactly two decimals followed by the unit, for example "12.34 MB/s".
        assertTrue(download.getText().toString().matches("\\d+\\.\\d\\d MB/s"));
        assertTrue(upload.getText().toString().matches("\\d+\\.\\d\\d MB/s"));
    }

    @Test public void nearFrankfurtInMbps() throws Exception {
        ConfigReader.putString("UNIT", "Mbps");
        TutorialTestSupport.setLocation(50.0, 8.5); // near Frankfurt
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        SpeedTestFragment fragment = fragment(activity);
        activity.findViewById(R.id.btn_start_test).performClick();
        TextView upload = activity.findViewById(R.id.tv_upload_speed);
        TestUtil.idleUntil(() -> upload.getText().toString().endsWith("Mbps"), 20000);
        assertEquals("Frankfurt", fragment.info.get(3));
        assertTrue(((TextView) activity.findViewById(R.id.tv_download_speed)).getText().toString().endsWith(" Mbps"));
    }

    @Test public void noServerListSaysSo() throws Exception {
        TutorialTestSupport.setLocation(50.0, 8.5);
        // This path is not served, so loading the list fails and tvBlink must carry the message.
        SpeedTestFragment.SERVER_LIST_URL = server.baseUrl() + "/speedtest/missing.xml";
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        activity.findViewById(R.id.btn_start_test).performClick();
        TextView blink = fragment(activity).tvBlink;
        TestUtil.idleUntil(() -> blink.getText().toString().equals("Could not load the server list"), 10000);
    }

    /**
     * No location is simulated here, so the fragment has no last known fix and must report that
     * instead of testing.
     */
    @Test public void noLocationSaysSo() throws Exception {
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        activity.findViewById(R.id.btn_start_test).performClick();
        TextView blink = fragment(activity).tvBlink;
        TestUtil.idleUntil(() -> blink.getText().toString().startsWith("Location not available"), 10000);
    }
}
