/*
 * Shows a list of nearby Wi-Fi networks. onCreate reads the WifiManager's scan results once, sorts
 * them by signal and hands them to WifiAdapter. Each row shows the SSID, the level in dBm and a
 * channel computed by channel(). Nothing in this class reads the results again, so the list stays
 * as built in onCreate.
 */
package com.valletra.wifianalyzer;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Nearby Wi-Fi networks from the last scan: SSID, signal and channel, strongest first.
 */
public class MainActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_analyzer);
        recyclerView = findViewById(R.id.wifi_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Taken from the application context, which outlives this activity.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
        // Copied so that the sort below works on a list this activity owns.
        List<ScanResult> results = new ArrayList<>(wifiManager.getScanResults());
        // Sorts by level in descending order: dBm values are negative, so -40 comes before -70.
        Collections.sort(results, (a, b) -> Integer.compare(b.level, a.level));
        recyclerView.setAdapter(new WifiAdapter(results));
    }

    /** 2.4 GHz channels count from 2407 MHz (channel 14 stands alone at 2484), 5 GHz ones from 5000 MHz, 5 MHz apart. */
    public static int channel(int frequency) {
        // Channel 14 needs its own case because the 2407 formula would give (2484 - 2407) / 5 =
        // 15.
        if (frequency == 2484) return 14;
        // Examples: 2412 gives (2412 - 2407) / 5 = 1, 2437 gives 6, and 5180 gives (5180 - 5000) /
        // 5 = 36; integer division drops any remainder.
        return frequency < 5000 ? (frequency - 2407) / 5 : (frequency - 5000) / 5;
    }

    /**
     * Keeps a reference to the sorted list, not a copy. Nothing notifies the adapter of changes,
     * so the list must not change after setAdapter.
     */
    static class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.ViewHolder> {
        private final List<ScanResult> results;

        WifiAdapter(List<ScanResult> results) {
            this.results = results;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; passing parent
            // still gives the row its layout params.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ScanResult r = results.get(position);
            holder.ssid.setText(r.SSID);
            holder.level.setText(r.level + " dBm");
            holder.channel.setText("channel " + channel(r.frequency));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        /**
         * Looks up the three TextViews once per created row, so binding only has to set text.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView ssid, level, channel;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                ssid = itemView.findViewById(R.id.wifi_ssid);
                level = itemView.findViewById(R.id.wifi_level);
                channel = itemView.findViewById(R.id.wifi_channel);
            }
        }
    }
}
