/*
 * Saves one Post with title, content, link, modified time, author, author name, image URL and
 * comment count, then reads it back through the DAO's LiveData queries and checks every field. It
 * also checks that an unknown id gives an empty list, then deletes the post. Inserts and deletes
 * run on a background executor and are awaited with get() before any read. Reads go through
 * latest, which waits for a list of the expected size, so it also waits for Room to rerun a query
 * after a write. The database is closed and destroyInstance is called after the test.
 */
package com.qualavo.libdroid.database;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.qualavo.libdroid.database.dao.PostDao;
import com.qualavo.libdroid.model.post.Content;
import com.qualavo.libdroid.model.post.Post;
import com.qualavo.libdroid.model.post.Title;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Executors;

/** A saved post is stored with what the offline screen shows, found by id and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After public void tearDown() {
        PostDatabase.getAppDatabase(context).close();
        PostDatabase.destroyInstance();
    }

    @Test public void savesFindsByIdAndDeletesAPost() throws Exception {
        PostDao dao = PostDatabase.getAppDatabase(context).postsDao();
        Post post = new Post();
        post.setId(42);
        Title title = new Title();
        // The title keeps its entity as given, and the assertion below expects the same text back,
        // so nothing unescapes it on the way through the database.
        title.setRendered("Hello &amp; welcome");
        post.setTitle(title);
        Content content = new Content();
        content.setRendered("<p>Body</p>");
        post.setContent(content);
        post.setLink("http://127.0.0.1/hello");
        post.setModified("2024-05-01T10:20:30");
        post.setAuthor(3);
        post.setAuthorName("Admin");
        post.setFeaturedImgUrl("http://127.0.0.1/files/a.png");
        post.setCommentCount(5);
        // get() blocks until the insert has run on the executor thread, so the query below can
        // find the row.
        Executors.newSingleThreadExecutor().submit(() -> dao.insertPost(post)).get();

        List<Post> found = latest(dao.getPost(42), 1);
        Post saved = found.get(0);
        assertEquals("Hello &amp; welcome", saved.getTitle().getRendered());
        assertEquals("<p>Body</p>", saved.getContent().getRendered());
        assertEquals("http://127.0.0.1/hello", saved.getLink());
        assertEquals("2024-05-01T10:20:30", saved.getModified());
        assertEquals(3, saved.getAuthor());
        assertEquals("Admin", saved.getAuthorName());
        assertEquals("http://127.0.0.1/files/a.png", saved.getFeaturedImgUrl());
        assertEquals(5, saved.getCommentCount());
        // An id that was never saved gives an empty list, not null, and the whole table holds just
        // this one post.
        assertEquals(0, latest(dao.getPost(7), 0).size());
        assertEquals(1, latest(dao.getAllPosts(), 1).size());

        // The copy read back from the database is the one deleted. The next read waits until the
        // query for id 42 returns zero rows.
        Executors.newSingleThreadExecutor().submit(() -> dao.deletePost(saved)).get();
        assertEquals(0, latest(dao.getPost(42), 0).size());
    }

    /** Observes the LiveData and idles the main looper until it holds a list of that size. */
    static <T> List<T> latest(LiveData<List<T>> data, int size) throws InterruptedException {
        data.observeForever(list -> { });
        long end = System.currentTimeMillis() + 5000;
        // Waiting on the size, not just on non-null, matters after a write. Right after the
        // delete, the LiveData can still hold [post 42] until Room reruns the query.
        while (data.getValue() == null || data.getValue().size() != size) {
            // The message includes the value held at the deadline, which shows whether the list
            // was stale or missing.
            if (System.currentTimeMillis() > end) throw new AssertionError("no list of " + size + ": " + data.getValue());
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return data.getValue();
    }
}
