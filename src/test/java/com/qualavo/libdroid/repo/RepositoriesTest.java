/*
 * Runs the popular-posts, dev-status and short-URL repositories against a local ContentServer
 * started before each test. BASE_URL points at that server, and the cached Retrofit client is
 * cleared so the next getClient builds a client for its port. Each repository call returns
 * LiveData that its callback fills, and await reads the first value posted. The popular-posts test
 * stops the server partway through to check that a failed request posts null.
 */
package com.qualavo.libdroid.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.qualavo.libdroid.model.ShortURL;
import com.qualavo.libdroid.model.response.ModelStatusResponse;
import com.qualavo.libdroid.model.response.PostResponse;
import com.qualavo.libdroid.network.ApiClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ContentServer;

/** The repositories against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {
    private ContentServer server;

    @Before public void start() throws Exception {
        server = ContentServer.start();
        // The trailing slash is required, because ApiClient's Retrofit builder refuses a base URL
        // without one.
        ApiClient.BASE_URL = server.baseUrl() + "/wp-json/";
        ApiClient.retrofit = null;
    }

    /**
     * Clearing retrofit keeps the client built for this server's port out of the next test.
     */
    @After public void stop() {
        server.stop();
        ApiClient.retrofit = null;
    }

    /** Waits for the first value the callback posts, null included. */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        // Values are collected in a list instead of read through getValue. That way a posted null
        // counts as a value, whereas getValue cannot tell a posted null from nothing posted.
        List<T> values = new ArrayList<>();
        data.observeForever(values::add);
        long end = System.currentTimeMillis() + 10000;
        while (values.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no value posted", !values.isEmpty());
        return values.get(0);
    }

    @Test public void popularPostsByLanguageAndNullWhenTheServerIsDown() throws Exception {
        PopularPostsRepository repository = new PopularPostsRepository();
        PostResponse en = await(repository.getPopularPosts("last7days", "en"));
        PostResponse hi = await(repository.getPopularPosts("last7days", "hi"));
        // The two languages give different counts and ids, so the language argument reaches the
        // request and changes its result.
        assertEquals(10, en.getPosts().size());
        assertEquals(5, hi.getPosts().size());
        assertEquals(110, hi.getPosts().get(0).getId());
        // With the server stopped, the request fails to connect, and the repository posts null
        // rather than throwing; await returns that null.
        server.stop();
        assertNull(await(repository.getPopularPosts("all", "en")));
    }

    @Test public void devStatusesAndAShortUrlTheServerKnows() throws Exception {
        ModelStatusResponse statuses = await(new DevStatusRepository().getDevStatus());
        assertTrue(statuses.getStatuses().size() > 0);
        assertNotNull(statuses.getStatuses().get(0).getTitle());

        ShortURL shortUrl = await(new ShortUrlRepository().shortURL("key", "https://site.example/a-long-post"));
        // Redirects are not followed, so the test can check the short link's own 302 response and
        // its Location header instead of fetching the long URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(shortUrl.getShort_url()).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        assertEquals("https://site.example/a-long-post", connection.getHeaderField("Location"));
    }
}
