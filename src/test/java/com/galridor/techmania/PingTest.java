/*
 * Opens ContainerActivity on the ping_master screen. Pressing start with an empty host must only
 * show a toast. A loopback host must produce exactly four reply lines, each with a whole-number
 * time in milliseconds.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Ping refuses an empty host and lists four timed replies from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PingTest {
    @Test public void pingsLocalhostFourTimes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("screen", "ping_master").putExtra("title", "Ping Master");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Draining the main looper lets the container attach its screen before its views are
        // looked up.
        shadowOf(getMainLooper()).idle();
        EditText host = activity.findViewById(R.id.ping_host);
        TextView output = activity.findViewById(R.id.ping_output);

        // The host field starts empty, so this press must be refused with the ping_empty_host
        // message.
        activity.findViewById(R.id.ping_start).performClick();
        assertEquals(activity.getString(R.string.ping_empty_host), ShadowToast.getTextOfLatestToast());

        host.setText("127.0.0.1");
        activity.findViewById(R.id.ping_start).performClick();
        // The wait ends at four lines with the start button enabled, so the run has finished
        // rather than paused between replies; twenty seconds are allowed.
        TestUtil.idleUntil(() -> output.getText().toString().split("\n").length == 4
                && activity.findViewById(R.id.ping_start).isEnabled(), 20000);
        for (String line : output.getText().toString().split("\n")) {
            assertTrue(line, line.matches("Reply from 127\\.0\\.0\\.1: time=\\d+ ms"));
        }
    }
}
