/*
 * Runs a speed test against the nearest server from a downloaded list. A Start tap checks location
 * permission on the UI thread. A worker thread then reads the last known location, loads and
 * parses the server list, picks the closest server, measures download and then upload, and posts
 * each result back to the views. The chosen server and its distance are kept in the public info
 * and distance fields, which are set before HostedByRunnable is posted. Each early exit and a
 * caught test failure go through finish, which re-enables Start.
 */
package com.galridor.techmania.speedtest.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galridor.techmania.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.speedtest.ui.BestServerHintRunnable;
import app.speedtest.ui.HostedByRunnable;
import app.config.ConfigReader;

public class SpeedTestFragment extends Fragment {

    /**
     * Public and non-final, so other code can change the list address. It is read each time
     * loadServers runs.
     */
    public static String SERVER_LIST_URL = "https://speedtest.example/speedtest-servers.xml";
    /**
     * 4 MiB, requested from the server as bytes=4194304. The measured rate counts the bytes
     * actually read, not this figure.
     */
    private static final int DOWNLOAD_BYTES = 4 * 1024 * 1024;
    /**
     * 2 MiB of zero bytes is posted, and the rate always divides this figure by the elapsed time.
     */
    private static final int UPLOAD_BYTES = 2 * 1024 * 1024;

    public TextView tvBlink;
    // [url, lat, lon, name, country, sponsor, id, host] of the chosen server
    public List<String> info;
    // distance to the chosen server in metres
    public double distance;

    private TextView tvDownload;
    private TextView tvUpload;
    private Button btnStart;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_test, container, false);
        tvBlink = view.findViewById(R.id.tv_blink);
        tvDownload = view.findViewById(R.id.tv_download_speed);
        tvUpload = view.findViewById(R.id.tv_upload_speed);
        btnStart = view.findViewById(R.id.btn_start_test);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTest();
            }
        });
        return view;
    }

    private void startTest() {
        // Either fine or coarse location is enough to continue. The permissions are requested only
        // when both are missing.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            tvBlink.setText("Location permission is needed to find the nearest server");
            // Uses request code 1. This class does not handle the result, so the test starts only
            // on the next tap after permission is granted.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        // Stays disabled until finish or the upload result re-enables it, so only one run is
        // active at a time.
        btnStart.setEnabled(false);
        tvDownload.setText("-");
        tvUpload.setText("-");
        // Fades the status text between 20% and full opacity every half second, reversing without
        // end, until finish clears it.
        Animation blink = new AlphaAnimation(0.2f, 1.0f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        tvBlink.startAnimation(blink);
        final LocationManager locationManager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        // Read on the UI thread before the worker starts, so a unit change during a run applies
        // only to the next one.
        final String unit = ConfigReader.getString("UNIT", "Mbps");
        new Thread(new Runnable() {
            @Override
            public void run() {
                tvBlink.post(new BestServerHintRunnable(SpeedTestFragment.this));
                // Uses a cached fix only and requests no new location, so a device with no recent
                // fix stops here with the location message.
                Location location = lastKnownLocation(locationManager);
                if (location == null) {
                    finish("Location not available, turn on location and try again");
                    return;
                }
                List<List<String>> servers;
                try {
                    servers = loadServers();
                } catch (Exception e) {
                    servers = new ArrayList<>();
                }
                if (servers.isEmpty()) {
                    finish("Could not load the server list");
                    return;
                }
                List<String> best = null;
                double bestDistance = Double.MAX_VALUE;
                float[] result = new float[1];
                for (List<String> server : servers) {
                    // distanceBetween writes the distance in metres into result[0]. The strict
                    // comparison keeps the first server among equal distances. Example: servers at
                    // 12 km and 3 km leave best on the second, with bestDistance 3000.
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                            Double.parseDouble(server.get(1)), Double.parseDouble(server.get(2)), result);
                    if (result[0] < bestDistance) {
                        bestDistance = result[0];
                        best = server;
                    }
                }
                // Both fields must be set before the post below, because HostedByRunnable receives
                // this fragment and runs later on the UI thread.
                info = best;
                distance = bestDistance;
                tvBlink.post(new HostedByRunnable(SpeedTestFragment.this));
                try {
                    URL serverUrl = new URL(info.get(0));
                    // Keeps only the scheme and authority (host and port) of the chosen server's
                    // url and appends /speedtest/download with bytes=4194304. The upload, by
                    // contrast, posts to the server's full url.
                    final String download = format(measureDownload(new URL(serverUrl.getProtocol() + "://" + serverUrl.getAuthority() + "/speedtest/download?bytes=" + DOWNLOAD_BYTES)), unit);
                    tvDownload.post(new Runnable() {
                        @Override
                        public void run() {
                            tvDownload.setText(download);
                        }
                    });
                    // Starts only after the download has finished, so the two measurements never
                    // share the connection time.
                    final String upload = format(measureUpload(serverUrl), unit);
                    tvUpload.post(new Runnable() {
                        @Override
                        public void run() {
                            tvUpload.setText(upload);
                            // On success, Start is re-enabled here because finish is not called on
                            // this path.
                            btnStart.setEnabled(true);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from either measurement, including an unreachable server or a
                    // bad url, ends the run with the exception's message.
                    finish("Speed test failed: " + e.getMessage());
                }
            }
        }).start();
    }

    // posts a final message to tvBlink and lets the user start again
    private void finish(final String message) {
        // Posting keeps all view changes on the UI thread, because finish is called from the
        // worker thread.
        tvBlink.post(new Runnable() {
            @Override
            public void run() {
                tvBlink.clearAnimation();
                tvBlink.setText(message);
                btnStart.setEnabled(true);
            }
        });
    }

    private Location lastKnownLocation(LocationManager locationManager) {
        try {
            // Tries GPS first, then the network provider. Either one may return an old fix or
            // null.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException e) {
            return null;
        }
    }

    private List<List<String>> loadServers() throws Exception {
        List<List<String>> servers = new ArrayList<>();
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER_LIST_URL).openConnection();
        try {
            InputStream in = connection.getInputStream();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            // Walks every parse event, so each <server> start tag becomes one entry wherever it
            // sits in the document.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("server")) {
                    // The attribute order fixes the indexes used elsewhere: 0 is url, 1 is lat, 2
                    // is lon. A missing attribute gives null at its index.
                    servers.add(Arrays.asList(parser.getAttributeValue(null, "url"),
                            parser.getAttributeValue(null, "lat"),
                            parser.getAttributeValue(null, "lon"),
                            parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "country"),
                            parser.getAttributeValue(null, "sponsor"),
                            parser.getAttributeValue(null, "id"),
                            parser.getAttributeValue(null, "host")));
                }
            }
        } finally {
            // Disconnects even when reading or parsing throws; the exception still reaches the
            // caller.
            connection.disconnect();
        }
        return servers;
    }

    // returns bytes per second
    private double measureDownload(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The clock starts before getInputStream, so the time includes connecting and waiting for
        // the first byte, not just the transfer.
        long start = System.nanoTime();
        long total = 0;
        try {
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                total += read;
            }
        } finally {
            connection.disconnect();
        }
        // Example: 4,194,304 bytes in 2 s gives 2,097,152 bytes per second.
        return total / ((System.nanoTime() - start) / 1e9);
    }

    // returns bytes per second
    private double measureUpload(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // Fixed-length streaming sends a Content-Length of 2,097,152 and streams the body instead
        // of buffering it all in memory.
        connection.setFixedLengthStreamingMode(UPLOAD_BYTES);
        long start = System.nanoTime();
        try {
            OutputStream out = connection.getOutputStream();
            byte[] buffer = new byte[16 * 1024];
            // With a 16 KiB buffer this is 128 full writes. Math.min trims the last write if the
            // total is not a multiple of the buffer size.
            for (int sent = 0; sent < UPLOAD_BYTES; sent += buffer.length) {
                out.write(buffer, 0, Math.min(buffer.length, UPLOAD_BYTES - sent));
            }
            out.close();
            // Reading the whole response makes the timing cover the server receiving the full
            // body, not just the bytes leaving the local buffer.
            InputStream in = connection.getInputStream();
            while (in.read(buffer) != -1) {
            }
        } finally {
            connection.disconnect();
        }
        // Example: 2,097,152 bytes in 4 s gives 524,288 bytes per second.
        return UPLOAD_BYTES / ((System.nanoTime() - start) / 1e9);
    }

    private static String format(double bytesPerSecond, String unit) {
        // Uses decimal megabytes. Example: 2,097,152 bytes per second shows as "2.10 MB/s", or as
        // "16.78 Mbps" for any other unit value.
        if (unit.equals("MB/s")) {
            return String.format(Locale.US, "%.2f MB/s", bytesPerSecond / 1e6);
        }
        return String.format(Locale.US, "%.2f Mbps", bytesPerSecond * 8 / 1e6);
    }
}
