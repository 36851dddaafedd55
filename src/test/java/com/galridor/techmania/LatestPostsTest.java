/*
 * Runs MainActivity against the content server from TutorialTestSupport and checks the Latest tab.
 * The first page of at least ten posts is bound with a title and an author meta line. Scrolling to
 * the last row appends a further page, and tapping the first row starts PostContainerActivity with
 * that post's id and title. A new server is started before each test and stopped after it.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

/** The Latest tab lists the newest posts, pages on scrolling, and a tap opens the post. */
@RunWith(RobolectricTestRunner.class)
public class LatestPostsTest {
    private ContentServer server;

    @Before public void startServer() throws Exception {
        server = TutorialTestSupport.startServer();
    }

    @After public void stopServer() {
        server.stop();
    }

    @Test public void latestPostsShowPageAndOpen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.postListRecyclerView);
        // Both conditions are needed: the adapter may hold ten items before row 0 is laid out, and
        // findViewHolderForAdapterPosition returns null until that position is bound.
        TestUtil.idleUntil(() -> list.getAdapter().getItemCount() >= 10
                && list.findViewHolderForAdapterPosition(0) != null, 15000);

        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_title);
        TextView meta = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.post_meta);
        assertEquals("Microsoft patches zero-day exploited in the wild", title.getText().toString());
        assertTrue(meta.getText().toString(), meta.getText().toString().startsWith("Priya Sharma"));

        // Scrolling to the end of the first page loads the second.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // More than ten items means the second page was appended to the first, not swapped in for
        // it.
        TestUtil.idleUntil(() -> list.getAdapter().getItemCount() > 10, 15000);

        list.scrollToPosition(0);
        // After scrolling back, row 0 must be bound again before its view can be clicked.
        TestUtil.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 5000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostContainerActivity.class.getName(), next.getComponent().getClassName());
        // 125 is the id the server's data gives the first-listed post, and its title travels in
        // the same intent.
        assertEquals(125, next.getIntExtra("postId", 0));
        assertEquals("Microsoft patches zero-day exploited in the wild", next.getStringExtra("title"));
    }
}
