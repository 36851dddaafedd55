package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ContentServerTest {
    private static ContentServer server;

    @BeforeClass public static void up() throws IOException { server = ContentServer.start(); }
    @AfterClass public static void down() { server.stop(); }

    private static HttpURLConnection open(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setInstanceFollowRedirects(false);
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
        }
        return c;
    }

    private static JsonElement get(String path, String form) throws IOException {
        HttpURLConnection c = open(path, form);
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test public void postsArePagedAndFiltered() throws IOException {
        JsonArray p1 = get("/wp-json/wordroid/v1/posts?page=1", null).getAsJsonArray();
        JsonArray p3 = get("/wp-json/wordroid/v1/posts?page=3", null).getAsJsonArray();
        assertEquals(10, p1.size());
        assertEquals(5, p3.size());
        assertTrue(p1.get(0).getAsJsonObject().get("modified").getAsString().compareTo(p1.get(9).getAsJsonObject().get("modified").getAsString()) > 0);
        JsonArray filtered = get("/wp-json/wordroid/v1/posts?category=9,%2011&author=6", null).getAsJsonArray();
        assertEquals(5, filtered.size());
        for (JsonElement e : filtered) {
            JsonObject full = get("/wp-json/wp/v2/posts/" + e.getAsJsonObject().get("id").getAsInt(), null).getAsJsonObject();
            assertEquals(6, full.get("author").getAsInt());
            assertTrue(full.get("categories").toString().matches(".*\\b(9|11)\\b.*"));
        }
        JsonArray bySlug = get("/wp-json/wp/v2/posts?slug=best-password-managers-in-2024-tested", null).getAsJsonArray();
        assertEquals(118, bySlug.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(404, open("/wp-json/wp/v2/posts/9999", null).getResponseCode());
    }

    @Test public void postedCommentIsListed() throws IOException {
        int before = get("/wp-json/wp/v2/comments?post=104", null).getAsJsonArray().size();
        JsonObject made = get("/wp-json/wp/v2/comments", "post=104&parent=0&author_name=Ann&author_email=a%40b.c&content=Nice+one").getAsJsonObject();
        JsonArray after = get("/wp-json/wp/v2/comments?post=104", null).getAsJsonArray();
        assertEquals(before + 1, after.size());
        assertEquals(made.get("id"), after.get(0).getAsJsonObject().get("id"));
        assertEquals("<p>Nice one</p>\n", after.get(0).getAsJsonObject().getAsJsonObject("content").get("rendered").getAsString());
    }

    @Test public void shortUrlsAreKeptAndRedirect() throws IOException {
        String a = get("/wp-json/shortener/v1/shorten?key=k&url=https%3A%2F%2Fsite.example%2Fx", null).getAsJsonObject().get("short_url").getAsString();
        String b = get("/wp-json/shortener/v1/shorten?key=k&url=https%3A%2F%2Fsite.example%2Fy", null).getAsJsonObject().get("short_url").getAsString();
        assertEquals(a, get("/wp-json/shortener/v1/shorten?key=k&url=https%3A%2F%2Fsite.example%2Fx", null).getAsJsonObject().get("short_url").getAsString());
        assertTrue(!a.equals(b));
        HttpURLConnection c = open(a.substring(server.baseUrl().length()), null);
        assertEquals(302, c.getResponseCode());
        assertEquals("https://site.example/x", c.getHeaderField("Location"));
        assertEquals(404, open("/s/zzzz", null).getResponseCode());
    }
}
