/*
 * Saves post 101 from the post screen and finds it in the saved list. It then opens the post again
 * with the server stopped, and finally clears the list. Each test gets a fresh content server. The
 * post database singleton is destroyed afterwards, so rows saved in one run do not carry into the
 * next.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualavo.libdroid.database.PostDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ContentServer;

/** A saved post is listed under saved articles, opens offline, and "Delete all" empties the list. */
@RunWith(RobolectricTestRunner.class)
public class SavedPostsTest {
    private ContentServer server;

    @Before public void startServer() throws Exception {
        server = TutorialTestSupport.startServer();
    }

    @After public void stopServer() {
        server.stop();
        PostDatabase.destroyInstance();
    }

    @Test public void saveListOpenOfflineAndDeleteAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The "postId" extra picks the post the server returns. The title filling in shows the
        // post has loaded, so the save click has content to store.
        PostContainerActivity post = Robolectric.buildActivity(PostContainerActivity.class,
                new Intent(app, PostContainerActivity.class).putExtra("postId", 101)).setup().get();
        TextView title = post.findViewById(R.id.titleTextView);
        TestUtil.idleUntil(() -> title.getText().length() > 0, 15000);
        post.findViewById(R.id.saveBtn).performClick();

        ContainerActivity saved = Robolectric.buildActivity(ContainerActivity.class,
                new Intent(app, ContainerActivity.class).putExtra("screen", "savedPosts").putExtra("title", "Saved")).setup().get();
        RecyclerView list = saved.findViewById(R.id.savedRecyclerView);
        // Both conditions are needed: the adapter can report the row before the RecyclerView has
        // laid it out, and the view holder stays null until then.
        TestUtil.idleUntil(() -> list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null, 15000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pixel 8a review: the midrange phone to beat",
                ((TextView) row.findViewById(R.id.post_title)).getText().toString());

        row.performClick();
        // Robolectric records but does not start the intent, so its extras are checked and the
        // activity is built from it by hand.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PostContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("postId", 0));
        // The "offline" flag must be set, since the next screen has to load after the server is
        // stopped.
        assertTrue(next.getBooleanExtra("offline", false));

        // The saved copy shows without the network.
        server.stop();
        PostContainerActivity offline = Robolectric.buildActivity(PostContainerActivity.class, next).setup().get();
        TextView offlineTitle = offline.findViewById(R.id.titleTextView);
        // Waits for the loading layout to disappear rather than for any text, so the title checked
        // next is the fully loaded one.
        TestUtil.idleUntil(() -> offline.findViewById(R.id.loading_layout).getVisibility() == View.GONE, 15000);
        assertEquals("Pixel 8a review: the midrange phone to beat", offlineTitle.getText().toString());

        // Clears through the first saved-list screen. Its list must drop to zero rows and show the
        // empty text.
        saved.findViewById(R.id.deleteAllBtn).performClick();
        TestUtil.idleUntil(() -> list.getAdapter().getItemCount() == 0, 15000);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.savedEmptyText).getVisibility());
    }
}
