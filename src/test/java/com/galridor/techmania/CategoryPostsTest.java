/*
 * Opens the container activity on its posts screen, once filtered by category and once by author,
 * and checks what the first row or every laid-out row shows. The open helper builds the activity
 * from the given intent. It then waits until the list has an adapter, at least one item and a
 * bound first row, so each test reads rows that exist.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ContentServer;

/** The posts screen lists only the posts of one category, or of one author. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPostsTest {
    private ContentServer server;

    @Before public void startServer() throws Exception {
        server = TutorialTestSupport.startServer();
    }

    @After public void stopServer() {
        server.stop();
    }

    private RecyclerView open(Intent intent) throws Exception {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.postListRecyclerView);
        // The adapter is checked for null first because it may not be attached yet when the wait
        // starts.
        TestUtil.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null, 15000);
        return list;
    }

    @Test public void postsOfACategory() throws Exception {
        // The category id is put as a string, while the author below is put as an int; an extra
        // read with the other type's getter is not found.
        RecyclerView list = open(new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("screen", "posts").putExtra("category", "3").putExtra("title", "Smartphones"));
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_title);
        // The newest Smartphones post.
        assertEquals("Xiaomi 14 Ultra camera review: a real one-inch sensor", title.getText().toString());
    }

    @Test public void postsOfAnAuthor() throws Exception {
        RecyclerView list = open(new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("screen", "posts").putExtra("author", 4).putExtra("title", "Posts by Daniel Okafor"));
        // Only laid-out children are checked, and the helper's wait guarantees at least one, so
        // the loop never passes on an empty list.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView meta = list.getChildAt(i).findViewById(R.id.post_meta);
            // Each row's meta line must begin with the author named in the title; the failure
            // message shows the offending text.
            assertTrue(meta.getText().toString(), meta.getText().toString().startsWith("Daniel Okafor"));
        }
    }
}
