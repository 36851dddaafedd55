/*
 * Opens PostContainerActivity against the content server, once by numeric postId and once by slug,
 * and checks what it renders from the fetched post. The id test walks the whole screen: header
 * text, category chips, comment count, the HTML given to the WebView and related posts. It also
 * checks the intents started by a chip, the author line and a site link caught by the
 * WebViewClient. Each test gets its own server, stopped afterwards.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ContentServer;

/** A post opened by id or by slug shows its title, meta, category chips and related posts; site links open in the app. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {
    private ContentServer server;

    @Before public void startServer() throws Exception {
        server = TutorialTestSupport.startServer();
    }

    @After public void stopServer() {
        server.stop();
    }

    @Test public void postById() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostContainerActivity.class)
                .putExtra("postId", 101).putExtra("title", "Pixel 8a review: the midrange phone to beat");
        PostContainerActivity activity = Robolectric.buildActivity(PostContainerActivity.class, intent).setup().get();
        ChipGroup chips = activity.findViewById(R.id.postDetailChipGroup);
        // Chips are added once the post has loaded, so their presence marks the end of loading.
        TestUtil.idleUntil(() -> chips.getChildCount() > 0, 15000);

        assertEquals("Pixel 8a review: the midrange phone to beat",
                ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        String meta = ((TextView) activity.findViewById(R.id.metaTextView)).getText().toString();
        // The meta line combines the formatted publish date and the author's name.
        assertTrue(meta, meta.contains("Mar 4, 2024") && meta.contains("Priya Sharma"));
        assertEquals("Smartphones", ((Chip) chips.getChildAt(0)).getText().toString());
        // The comments button shows the post's comment count in parentheses, two for this post.
        assertEquals("Comments (2)", ((TextView) activity.findViewById(R.id.commentsBtn)).getText().toString());
        // The loading overlay must be gone once the content is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        // The content goes to the WebView with the bundled stylesheet and script; links to the
        // site itself call the page script instead of navigating.
        String page = shadowOf((WebView) activity.findViewById(R.id.contentWebView)).getLastLoadDataWithBaseURL().data;
        // The HTML passed to loadDataWithBaseURL is read back from the shadow; it must reference
        // the bundled stylesheet and script and contain siteUrlClicked( calls for in-site links.
        assertTrue(page.contains("defaultstyles.css") && page.contains("script.js"));
        assertTrue(page, page.contains("siteUrlClicked("));

        // Related posts of the same category appear below the content.
        RecyclerView related = activity.findViewById(R.id.relatedRecyclerView);
        // Related posts are fetched after the post itself, so they are awaited separately.
        TestUtil.idleUntil(() -> related.getAdapter().getItemCount() > 0, 15000);

        // A chip opens the posts of its category.
        chips.getChildAt(0).performClick();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("posts", next.getStringExtra("screen"));
        // The category extra is a string, here 3, the id of the first chip's category, and the
        // screen extra selects the post list.
        assertEquals("3", next.getStringExtra("category"));

        // The author line opens the author's posts.
        activity.findViewById(R.id.metaTextView).performClick();
        next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Posts by Priya Sharma", next.getStringExtra("title"));
        // Tapping the meta line starts a posts screen filtered by author id 2 and titled with the
        // author's name.
        assertEquals(2, next.getIntExtra("author", 0));

        // A link to the site itself, handed back by the page script, opens that post in the app by its slug.
        WebView web = activity.findViewById(R.id.contentWebView);
        String link = "https://site.example/how-to-spot-a-phishing-sms-before-you-tap-the-link/";
        // A dynamic proxy implements WebResourceRequest by answering every method with the link's
        // Uri, enough for shouldOverrideUrlLoading to read the URL.
        WebResourceRequest tap = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(link));
        // Returning true keeps the WebView from navigating; the client starts a new
        // PostContainerActivity instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tap));
        next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostContainerActivity.class.getName(), next.getComponent().getClassName());
        // The slug is the link's last path segment without its slashes.
        assertEquals("how-to-spot-a-phishing-sms-before-you-tap-the-link", next.getStringExtra("slug"));
    }

    @Test public void postBySlug() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostContainerActivity.class)
                .putExtra("slug", "pixel-8a-review-the-midrange-phone-to-beat");
        PostContainerActivity activity = Robolectric.buildActivity(PostContainerActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.titleTextView);
        // No title extra is given here, so a non-empty title can only come from the post fetched
        // by its slug.
        TestUtil.idleUntil(() -> title.getText().length() > 0, 15000);
        assertEquals("Pixel 8a review: the midrange phone to beat", title.getText().toString());
    }
}
