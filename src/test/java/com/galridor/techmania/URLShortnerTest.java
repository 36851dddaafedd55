/*
 * Drives the URL shortener screen, opened through ContainerActivity with the screen extra
 * "url_shortner", against the server from startServer. A click with empty input must only show a
 * toast. For a long link, the test waits until the output shows a link under the server's "/s/"
 * path. It then waits for a saved row holding the short link, the long link and a time. That row's
 * copy button must put the short link on the clipboard, and its share button must start a chooser
 * that carries it.
 */
package com.galridor.techmania;

import static com.galridor.techmania.TutorialTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ContentServer;

/** An empty link is refused; a long link gets its short link, which joins the saved list. */
@RunWith(RobolectricTestRunner.class)
public class URLShortnerTest {
    @Test public void shortLinkShownAndSaved() throws Exception {
        ContentServer server = startServer();
        // The finally block stops the server even when an assertion fails, so it never outlives
        // the test.
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                    .putExtra("screen", "url_shortner").putExtra("title", "URL Shortener");
            ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
            EditText input = activity.findViewById(R.id.input_link);
            TextView output = activity.findViewById(R.id.output_link);
            RecyclerView saved = activity.findViewById(R.id.short_url_recycler);

            activity.findViewById(R.id.short_btn).performClick();
            // Checked at once, with no looper idling, so the empty-input toast must be shown
            // inside the click itself.
            assertEquals("Please enter a URL", ShadowToast.getTextOfLatestToast());

            String longUrl = "https://www.example.org/articles/2024/05/a-rather-long-path?ref=tutorial";
            input.setText(longUrl);
            activity.findViewById(R.id.short_btn).performClick();
            waitFor(() -> output.getText().toString().startsWith(server.baseUrl() + "/s/"), 10000);
            String shortUrl = output.getText().toString();

            waitFor(() -> rows(saved) > 0, 10000);
            View row = saved.getChildAt(0);
            // The first laid-out row must show the short link just produced and the long link that
            // was entered.
            assertEquals(shortUrl, ((TextView) row.findViewById(R.id.short_url)).getText().toString());
            assertEquals(longUrl, ((TextView) row.findViewById(R.id.long_url)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.short_url_time)).getText().length() > 0);

            row.findViewById(R.id.short_url_copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(shortUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            row.findViewById(R.id.short_url_share).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the send intent in EXTRA_INTENT, so the short link is read as
            // EXTRA_TEXT from that inner intent.
            assertEquals(shortUrl, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            server.stop();
        }
    }
}
