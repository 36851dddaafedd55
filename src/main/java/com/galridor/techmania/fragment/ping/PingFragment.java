/*
 * Checks whether a typed host name or address is reachable a fixed number of times and prints one
 * line per try. startPing rejects empty input, clears the output and disables the button. It then
 * runs the tries on a new thread, because the name lookup and isReachable both block. Each result
 * line and the final re-enabling of the button are posted to the main-thread handler, so views are
 * touched only on the UI thread and the button stays disabled until every try has finished.
 */
package com.galridor.techmania.fragment.ping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galridor.techmania.R;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Sends a few timed reachability tries to a host on a background thread and lists each reply.
 */
public class PingFragment extends Fragment {

    /**
     * The tries run one after another, so the worst case is about 4 × 2000 ms = 8 s plus the name
     * lookups.
     */
    private static final int TRIES = 4;
    private static final int TIMEOUT_MS = 2000;

    public EditText hostInput;
    public Button pingButton;
    public TextView output;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PingFragment() {
    }

    public static PingFragment newInstance() {
        return new PingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ping, container, false);
        hostInput = v.findViewById(R.id.ping_host);
        pingButton = v.findViewById(R.id.ping_start);
        output = v.findViewById(R.id.ping_output);
        pingButton.setOnClickListener(view -> startPing());
        return v;
    }

    private void startPing() {
        // Trimmed so that input of only spaces counts as empty.
        final String host = hostInput.getText().toString().trim();
        if (host.isEmpty()) {
            Toast.makeText(getContext(), R.string.ping_empty_host, Toast.LENGTH_SHORT).show();
            return;
        }
        output.setText("");
        pingButton.setEnabled(false);
        new Thread(() -> {
            for (int i = 0; i < TRIES; i++) {
                String line;
                try {
                    long start = System.nanoTime();
                    boolean reachable = InetAddress.getByName(host).isReachable(TIMEOUT_MS);
                    // Nanoseconds divided by 1,000,000 give milliseconds, truncated: for example,
                    // 35,400,000 ns becomes 35 ms.
                    long ms = (System.nanoTime() - start) / 1000000;
                    line = reachable ? "Reply from " + host + ": time=" + ms + " ms" : "Request timed out";
                } catch (IOException e) {
                    line = "Request timed out";
                }
                // Copied into an effectively final local so that the posted lambda can capture it.
                final String shown = line;
                handler.post(() -> output.append(shown + "\n"));
            }
            // Posted after the last result line; the handler runs posts in order, so the button
            // comes back only after all lines are shown.
            handler.post(() -> pingButton.setEnabled(true));
        }).start();
    }
}
