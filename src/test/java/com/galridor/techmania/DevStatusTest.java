/*
 * Switches the Tutorial tab to its dev status page and checks that the first row of the loaded
 * list has a title, a state and a description. The page fragment may not exist, or may have no
 * view, right after the tab is selected. So the test waits for both before finding the list, then
 * waits for more than one row.
 */
package com.galridor.techmania;

import static com.galridor.techmania.TutorialTestSupport.*;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.fragment.TutorialFragment;
import com.galridor.techmania.fragment.devstatus.DevStatusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ContentServer;

/** The Tutorial tab's dev status list from the blog. */
@RunWith(RobolectricTestRunner.class)
public class DevStatusTest {
    @Test public void statusesAreListed() throws Exception {
        ContentServer server = startServer();
        try {
            MainActivity activity = startMain();
            TutorialFragment tutorial = openTutorial(activity);
            selectTab(tutorial, "Dev Status");
            waitFor(() -> page(tutorial, DevStatusFragment.class) != null
                    && page(tutorial, DevStatusFragment.class).getView() != null, 5000);
            RecyclerView list = page(tutorial, DevStatusFragment.class).getView().findViewById(R.id.dev_status_recycler);
            waitFor(() -> rows(list) > 1, 10000);
            // Each of the three fields of row 0 must hold some text.
            for (int id : new int[]{R.id.status_title, R.id.status_state, R.id.status_description}) {
                assertFalse(((TextView) list.getChildAt(0).findViewById(id)).getText().toString().isEmpty());
            }
        } finally {
            server.stop();
        }
    }
}
