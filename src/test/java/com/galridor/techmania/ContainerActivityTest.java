/*
 * Builds the container activity for a given screen name and title. It checks which fragment fills
 * the container slot, what the title view shows, and how the back button behaves. On a root
 * screen, back finishes the activity. A screen pushed with addFragment is popped by back instead,
 * which restores the previous fragment and title.
 */
package com.galridor.techmania;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galridor.techmania.fragment.webview.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The container: the "screen" extra picks the fragment; pushed screens come back on back. */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
    private ContainerActivity open(String screen, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("screen", screen).putExtra("title", title);
        // The web screen gets a URL extra; only the fragment type is asserted, not whether the
        // page loads.
        if (screen.equals("webview")) intent.putExtra("url", "http://127.0.0.1:1/page");
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    /**
     * Returns whatever fragment currently fills the container slot, so it reflects pushes and
     * pops.
     */
    private Fragment current(ContainerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    private String title(ContainerActivity activity) {
        return ((TextView) activity.findViewById(R.id.container_title)).getText().toString();
    }

    @Test public void settingsScreenWithTitleAndBackButton() {
        ContainerActivity activity = open("settings", "Settings");
        assertTrue(current(activity) instanceof FragmentSettings);
        assertEquals("Settings", title(activity));
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test public void webPageScreen() {
        ContainerActivity activity = open("webview", "Contact");
        assertTrue(current(activity) instanceof WebViewFragment);
    }

    @Test public void addFragmentPushesAndBackPops() {
        ContainerActivity activity = open("settings", "Settings");
        activity.addFragment(WebViewFragment.newInstance("http://127.0.0.1:1/page"), "Page");
        // The push is a fragment transaction, and idling the main looper runs it before the
        // checks.
        shadowOf(getMainLooper()).idle();
        assertTrue(current(activity) instanceof WebViewFragment);
        assertEquals("Page", title(activity));
        // With a pushed screen on the stack, back pops it instead of finishing, and the earlier
        // title comes back.
        activity.findViewById(R.id.back_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(current(activity) instanceof FragmentSettings);
        assertEquals("Settings", title(activity));
    }
}
