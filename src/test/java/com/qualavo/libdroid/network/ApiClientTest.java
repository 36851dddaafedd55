/*
 * Checks two rules of ApiClient's static state. getClient rejects a base URL without a trailing
 * slash and leaves the cached client null. Once a client exists, later calls return that same
 * object even after BASE_URL changes. Both fields are static and shared by every test in the JVM,
 * so each test clears retrofit first and @After restores the saved BASE_URL.
 */
package com.qualavo.libdroid.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

/** ApiClient's base URL rule and its one cached client. */
public class ApiClientTest {
    private final String savedBaseUrl = ApiClient.BASE_URL;

    @After public void restore() {
        ApiClient.BASE_URL = savedBaseUrl;
        ApiClient.retrofit = null;
    }

    @Test public void refusesABaseUrlWithoutTrailingSlash() {
        ApiClient.retrofit = null;
        // Retrofit's builder throws IllegalArgumentException for a base URL that does not end in
        // /, so getClient fails before anything is cached.
        ApiClient.BASE_URL = "http://127.0.0.1:8080/wp-json";
        try {
            ApiClient.getClient();
            fail("a base URL without a trailing slash was taken");
        } catch (IllegalArgumentException expected) {
            assertEquals(null, ApiClient.retrofit);
        }
    }

    @Test public void buildsOneClientThatLaterCallsReturn() {
        ApiClient.retrofit = null;
        ApiClient.BASE_URL = "http://127.0.0.1:8080/wp-json/";
        assertEquals("http://127.0.0.1:8080/wp-json/", ApiClient.getClient().baseUrl().toString());
        // BASE_URL changes after the first build, yet the cached client still reports port 8080.
        // This shows BASE_URL is read only while retrofit is null.
        ApiClient.BASE_URL = "http://127.0.0.1:9090/";
        assertSame(ApiClient.getClient(), ApiClient.getClient());
        assertEquals("http://127.0.0.1:8080/wp-json/", ApiClient.getClient().baseUrl().toString());
    }
}
