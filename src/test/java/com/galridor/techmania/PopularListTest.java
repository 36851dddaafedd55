/*
 * Opens the Popular tab inside TutorialFragment through the TutorialTestSupport helpers and checks
 * its four ranges. Each range is addressed through the parallel arrays of list, loader and retry
 * ids. With the content server up, every list fills with its loader and retry button hidden, and a
 * tap opens a post. With the server stopped, all four show retry buttons, and pressing one after
 * restarting on the same port loads that list.
 */
package com.galridor.techmania;

import static com.galridor.techmania.TutorialTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.fragment.TutorialFragment;
import com.galridor.techmania.fragment.popular.PopularAdapter;
import com.galridor.techmania.fragment.popular.PopularListFragment;
import com.qualavo.libdroid.model.posts.Posts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.ContentServer;

/** The four popular-post ranges, a post opens on tap; retry buttons when the blog is down. */
@RunWith(RobolectricTestRunner.class)
public class PopularListTest {
    /**
     * The three arrays are indexed together: entry i of each belongs to the same range, popular_1
     * through popular_4.
     */
    private static final int[] LISTS = {R.id.popular_1, R.id.popular_2, R.id.popular_3, R.id.popular_4};
    private static final int[] LOADERS = {R.id.loader_1, R.id.loader_2, R.id.loader_3, R.id.loader_4};
    private static final int[] RETRIES = {R.id.retry_1, R.id.retry_2, R.id.retry_3, R.id.retry_4};

    private View openPopular(MainActivity activity) throws InterruptedException {
        TutorialFragment tutorial = openTutorial(activity);
        selectTab(tutorial, "Popular");
        // The page fragment and its view may not exist right after the tab is selected, so both
        // are waited for.
        waitFor(() -> page(tutorial, PopularListFragment.class) != null
                && page(tutorial, PopularListFragment.class).getView() != null, 5000);
        return page(tutorial, PopularListFragment.class).getView();
    }

    @Test public void fourRangesAndAPostOpensOnTap() throws Exception {
        ContentServer server = startServer();
        try {
            MainActivity activity = startMain();
            View popular = openPopular(activity);
            for (int i = 0; i < 4; i++) {
                RecyclerView list = popular.findViewById(LISTS[i]);
                // Each range is awaited on its own, up to ten seconds apiece.
                waitFor(() -> rows(list) > 0, 10000);
                // A filled list must have dropped both its loader and its retry button.
                assertFalse(shown(popular.findViewById(LOADERS[i])));
                assertFalse(shown(popular.findViewById(RETRIES[i])));
                String title = ((TextView) list.getChildAt(0).findViewById(R.id.post_title)).getText().toString();
                assertFalse(title.isEmpty());
                // Popular rows end their meta line with a view count.
                assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.post_meta)).getText().toString().endsWith("views"));
            }

            // The first range's first row serves both the tap check and the rebind check below.
            RecyclerView day = popular.findViewById(R.id.popular_1);
            day.getChildAt(0).performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(PostContainerActivity.class.getName(), open.getComponent().getClassName());
            assertTrue(open.getIntExtra("postId", 0) > 0);

            // the card bound again to a post without an image drops the old picture
            ImageView image = day.getChildAt(0).findViewById(R.id.post_image);
            // The image arrives asynchronously, so the drawable is awaited before it is captured
            // for comparison.
            waitFor(() -> image.getDrawable() != null, 10000);
            Object picture = image.getDrawable();
            Posts bare = new Posts();
            bare.setTitle("t");
            // Rebinding the same holder through a fresh adapter with one titled post and no image
            // must replace the earlier drawable, so a reused card keeps no other post's picture.
            new PopularAdapter(activity, List.of(bare)).onBindViewHolder(day.getChildViewHolder(day.getChildAt(0)), 0);
            assertNotSame(picture, image.getDrawable());
        } finally {
            server.stop();
        }
    }

    @Test public void retryButtonsWhenTheBlogIsDownThenRetryLoads() throws Exception {
        ContentServer down = startServer();
        // Starting and then stopping a server leaves a port that refuses connections, so every
        // popular request fails.
        down.stop();
        MainActivity activity = startMain();
        View popular = openPopular(activity);
        for (int i = 0; i < 4; i++) {
            View retry = popular.findViewById(RETRIES[i]);
            // Every range must reach its retry state, with its loader hidden.
            waitFor(() -> shown(retry), 10000);
            assertFalse(shown(popular.findViewById(LOADERS[i])));
        }
        // The restarted server takes the same port, so the URLs the app already uses reach it
        // unchanged.
        ContentServer up = ContentServer.start(down.port());
        try {
            popular.findViewById(R.id.retry_2).performClick();
            RecyclerView week = popular.findViewById(R.id.popular_2);
            waitFor(() -> rows(week) > 0, 10000);
            // A successful retry hides that range's retry button again.
            assertFalse(shown(popular.findViewById(R.id.retry_2)));
        } finally {
            up.stop();
        }
    }
}
