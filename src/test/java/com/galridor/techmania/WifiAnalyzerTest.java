/*
 * Checks that the Wi-Fi analyzer screen turns the scan results from Robolectric's WifiManager
 * shadow into rows sorted by signal level, strongest first, each showing SSID, level in dBm and
 * channel. The scan results are set before the activity is built, so the activity reads them when
 * it first sets up. The list is then measured and laid out at a fixed size, so every row has a
 * bound view holder whose text views the test can read.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The Wi-Fi analyzer lists the scan's networks strongest first with signal and channel. */
@RunWith(RobolectricTestRunner.class)
public class WifiAnalyzerTest {
    /**
     * Builds a scan result by setting its public fields directly. Only SSID, level (in dBm) and
     * frequency (in MHz) are given; all other fields keep their defaults.
     */
    private static ScanResult network(String ssid, int level, int frequency) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.level = level;
        r.frequency = frequency;
        return r;
    }

    @Test public void listsNetworksStrongestFirst() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The input order is not the expected order, so the test passes only if the screen sorts.
        // Sorting by level (-40 > -55 > -70 > -80) gives Home, Cafe, Office, Tokyo. The
        // frequencies cover 2.4 GHz channels 6 and 1, 5 GHz channel 36, and 2484 MHz. 2484 MHz is
        // channel 14 even though (2484 - 2407) / 5 is not a whole number, so a plain formula fails
        // there.
        shadowOf(wifi).setScanResults(Arrays.asList(
                network("Office", -70, 5180), network("Home", -40, 2437), network("Cafe", -55, 2412), network("Tokyo", -80, 2484)));
        com.valletra.wifianalyzer.MainActivity a = Robolectric.buildActivity(com.valletra.wifianalyzer.MainActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.wifi_list);
        // An exact 1080 by 1920 size leaves room for all four rows.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // loop below would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(4, list.getChildCount());
        String[][] expected = {{"Home", "-40 dBm", "channel 6"}, {"Cafe", "-55 dBm", "channel 1"}, {"Office", "-70 dBm", "channel 36"},
                {"Tokyo", "-80 dBm", "channel 14"}};
        for (int i = 0; i < 4; i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            assertEquals(expected[i][0], ((TextView) h.itemView.findViewById(R.id.wifi_ssid)).getText().toString());
            assertEquals(expected[i][1], ((TextView) h.itemView.findViewById(R.id.wifi_level)).getText().toString());
            assertEquals(expected[i][2], ((TextView) h.itemView.findViewById(R.id.wifi_channel)).getText().toString());
        }
    }
}
