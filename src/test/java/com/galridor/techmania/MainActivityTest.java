/*
 * Exercises MainActivity's frame with Robolectric: the toolbar title, bottom navigation swapping
 * PostListFragment, CategoryFragment and TutorialFragment, the toolbar's navigation button opening
 * the drawer, and the notification menu item starting ContainerActivity. Tab state is checked
 * through the fragment manager. There, one fragment per visited tab stays added and all but the
 * current one are hidden.
 */
package com.galridor.techmania;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.galridor.techmania.fragment.TutorialFragment;
import com.galridor.techmania.fragment.category.CategoryFragment;
import com.galridor.techmania.fragment.postlist.PostListFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen: toolbar, drawer toggle, bottom bar tabs keeping their state, notifications menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Returns the first fragment that is not hidden, or null when none is added or all are hidden;
     * this only picks the current tab because the activity hides inactive tabs instead of removing
     * them.
     */
    private Fragment visibleTab(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    @Test public void tabsKeepTheirFragments() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("TechMania", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        Fragment latest = visibleTab(activity);
        assertTrue(latest instanceof PostListFragment);

        BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation);
        activity.findViewById(R.id.page_category).performClick();
        // Fragment transactions commit on the main looper, so it is drained before the visible tab
        // is read.
        shadowOf(getMainLooper()).idle();
        assertTrue(visibleTab(activity) instanceof CategoryFragment);
        assertEquals(R.id.page_category, bottom.getSelectedItemId());

        activity.findViewById(R.id.page_tutorial).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(visibleTab(activity) instanceof TutorialFragment);

        activity.findViewById(R.id.page_latest).performClick();
        shadowOf(getMainLooper()).idle();
        // assertSame proves the original Latest fragment was shown again, not recreated.
        assertSame(latest, visibleTab(activity));
        // After visiting three tabs, exactly three fragments are added.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test public void drawerToggleOpensTheDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View navButton = null;
        // The navigation button has no id, so it is found as the toolbar's ImageButton child; if
        // several exist, the last one wins.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) navButton = toolbar.getChildAt(i);
        }
        assertNotNull(navButton);
        navButton.performClick();
        // The drawer opens by animation; each pass advances the clock one 16 ms frame and lets the
        // drawer scroll, stopping once open or after 200 frames, 3.2 seconds in all.
        for (int i = 0; i < 200 && !drawer.isDrawerOpen(Gravity.START); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test public void notificationsMenuOpensTheNotificationsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.main_notification);
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("notifications", next.getStringExtra("screen"));
        assertEquals("Notifications", next.getStringExtra("title"));
        // Opening notifications leaves the main screen running beneath the new one.
        assertFalse(activity.isFinishing());
    }
}
