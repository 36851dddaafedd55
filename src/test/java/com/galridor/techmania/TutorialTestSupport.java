/*
 * Collects shared steps for tests that talk to the local content server. startServer points the
 * API client at the server and clears cached singletons. startMain and openTutorial bring up the
 * main screen and its Tutorial tab, and selectTab and page reach one of its page fragments.
 * waitFor advances the main looper in frame-sized steps until a condition holds, setLocation feeds
 * one fix to both location providers, and rows and shown are small view checks.
 */
package com.galridor.techmania;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.fragment.TutorialFragment;
import com.galridor.techmania.fragment.basicterms.BasicTermDatabase;
import com.galridor.techmania.fragment.secretcode.SecretCodeDatabase;
import com.google.android.material.tabs.TabLayout;
import com.qualavo.libdroid.database.ShortUrlDatabase;
import com.qualavo.libdroid.network.ApiClient;
import com.qualavo.libdroid.repo.DevStatusRepository;
import com.qualavo.libdroid.repo.PopularPostsRepository;
import com.qualavo.libdroid.repo.ShortUrlRepository;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ContentServer;

/** Shared steps of the tests that run against the content server (posts, tutorial tab, tools). */
final class TutorialTestSupport {
    private TutorialTestSupport() {}

    /**
     * Starts the content server and points the app at it. The API client and the repositories
     * keep the base URL of their first use, and the databases the context of theirs, so they are
     * dropped here: an earlier test in the same sandbox may have made them.
     */
    static ContentServer startServer() throws Exception {
        ContentServer server = ContentServer.start();
        ApiClient.BASE_URL = server.baseUrl() + "/wp-json/";
        // Clearing retrofit makes the client build a new instance, with the new BASE_URL, on its
        // next use.
        ApiClient.retrofit = null;
        // In each repository, fields whose type is the class itself are the cached instances;
        // setting them to null makes the next use build a fresh one against this server.
        for (Class<?> c : new Class<?>[]{PopularPostsRepository.class, DevStatusRepository.class, ShortUrlRepository.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        BasicTermDatabase.destroyInstance();
        SecretCodeDatabase.destroyInstance();
        ShortUrlDatabase.destroyInstance();
        return server;
    }

    /** Runs the main looper frame by frame (layout, posted results) until cond holds. */
    static void waitFor(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Steps of 16 ms, about one display frame, let pending layout and posted callbacks run
            // before cond is checked. The 10 ms sleeps give background threads time to post.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in " + timeoutMs + " ms");
            Thread.sleep(10);
        }
    }

    /** Starts the main screen and taps the bottom bar's Tutorial tab. */
    static TutorialFragment openTutorial(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.page_tutorial).performClick();
        // The fragment may be attached before it is visible, so both conditions are required;
        // after 5 s waitFor fails the test.
        waitFor(() -> tutorial(activity) != null && tutorial(activity).isVisible(), 5000);
        return tutorial(activity);
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static TutorialFragment tutorial(MainActivity activity) {
        // Looks only at the activity's top-level fragments and returns the first TutorialFragment,
        // or null if none is attached yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TutorialFragment) return (TutorialFragment) f;
        }
        return null;
    }

    /** Taps the tab with this title in the Tutorial tab's tab row. */
    static void selectTab(TutorialFragment tutorial, String title) throws InterruptedException {
        TabLayout tabs = tutorial.getView().findViewById(R.id.tutorial_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Clicks every tab whose text equals title, compared through contentEquals against the
            // CharSequence; an unknown title clicks nothing.
            if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        // 100 ms of looper time lets the pager switch pages and create the page fragment.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The page fragment of this class inside the Tutorial tab's pager. */
    static <T extends Fragment> T page(TutorialFragment tutorial, Class<T> type) {
        // Searches only the tutorial's direct child fragments, and returns null if no page of that
        // class exists yet.
        for (Fragment f : tutorial.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The device's last known location, from GPS and the network, as a phone with location on gives it. */
    static void setLocation(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers get the same fix, stamped with the current time, so code that asks either
        // one for a last known location finds it.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lon);
            location.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(location);
        }
    }

    static int rows(RecyclerView list) {
        // Counts attached child views, not adapter items, which means the rows laid out so far; a
        // missing list or adapter counts as 0.
        return list != null && list.getAdapter() != null ? list.getChildCount() : 0;
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
