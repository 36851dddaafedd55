/*
 * Opens the main screen's category tab against the content server and checks the first category
 * row and the intent its tap records. The server is started before each test and stopped after it,
 * through the shared support class. The list loads asynchronously, so the test idles the main
 * looper after the tab click. It then waits until all five categories are counted and the first
 * row is bound.
 */
package com.galridor.techmania;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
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

/** The Category tab lists the blog's categories; a tap opens that category's posts. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    private ContentServer server;

    @Before public void startServer() throws Exception {
        server = TutorialTestSupport.startServer();
    }

    @After public void stopServer() {
        server.stop();
    }

    @Test public void categoriesListAndOpen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.page_category).performClick();
        // Runs the pending main-thread work so the tab switch has shown the category list before
        // the list is looked up.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.categoryRecyclerView);
        TestUtil.idleUntil(() -> list.getAdapter().getItemCount() == 5
                && list.findViewHolderForAdapterPosition(0) != null, 15000);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Smartphones", ((TextView) row.findViewById(R.id.taxonomyName)).getText().toString());
        // The letter badge is the first character of the name: "Smartphones" gives "S".
        assertEquals("S", ((TextView) row.findViewById(R.id.categoryFirstLetter)).getText().toString());

        row.performClick();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("posts", next.getStringExtra("screen"));
        // The category id travels as a string extra, so it is compared with "3" rather than with a
        // number.
        assertEquals("3", next.getStringExtra("category"));
        assertEquals("Smartphones", next.getStringExtra("title"));
    }
}
