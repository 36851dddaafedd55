/*
 * Opens ContainerActivity on the "webview" screen with a URL extra. Through the WebView shadow, it
 * checks that this exact URL was the last one loaded; the Robolectric WebView records the URL
 * without fetching it.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screen loads the given url. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Test public void loadsTheUrl() {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                        .putExtra("screen", "webview").putExtra("url", "http://127.0.0.1:1/page").putExtra("title", "Page")).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:1/page", shadowOf(webView).getLastLoadedUrl());
    }
}
