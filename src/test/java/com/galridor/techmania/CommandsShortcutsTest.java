/*
 * Follows the Tutorial tab's commands entry to the commands list activity. It checks that the list
 * shows the whole string array and that the toolbar's back button finishes the activity.
 * Robolectric only records the intent a click starts, so the test builds the next activity from
 * that recorded intent itself.
 */
package com.galridor.techmania;

import static com.galridor.techmania.TutorialTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galridor.techmania.fragment.TutorialFragment;
import com.galridor.techmania.fragment.commands.CommandsShortcutsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ContentServer;

/** The Tutorial tab opens the commands and shortcuts list; its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class CommandsShortcutsTest {
    @Test public void listOpensFromTheTutorialTabAndGoesBack() throws Exception {
        ContentServer server = startServer();
        try {
            MainActivity main = startMain();
            TutorialFragment tutorial = openTutorial(main);
            tutorial.getView().findViewById(R.id.tutorial_commands).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(CommandsShortcutsListActivity.class.getName(), next.getComponent().getClassName());

            CommandsShortcutsListActivity activity = Robolectric.buildActivity(CommandsShortcutsListActivity.class, next).setup().get();
            // The expected rows come from the same resource array, so the test holds whatever that
            // array contains.
            String[] commands = activity.getResources().getStringArray(R.array.commands_shortcuts);
            ListView list = activity.findViewById(R.id.commands_list);
            waitFor(() -> list.getChildCount() > 0, 5000);
            // There is one adapter entry per array element, and the first laid-out row shows
            // element 0.
            assertEquals(commands.length, list.getAdapter().getCount());
            assertEquals(commands[0], ((TextView) list.getChildAt(0).findViewById(R.id.command_text)).getText().toString());

            Toolbar toolbar = activity.findViewById(R.id.commands_toolbar);
            View back = null;
            // The back button is found as an ImageButton child of the toolbar rather than by id.
            // If several exist, the last one wins; if none exists, back stays null and the click
            // below throws.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) back = toolbar.getChildAt(i);
            }
            back.performClick();
            // A finishing activity shows that the back button closed the screen.
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}
