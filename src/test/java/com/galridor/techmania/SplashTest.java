/*
 * Checks the splash activity, which fetches remote config, stores the settings and starts the next
 * screen. waitForStart pumps the main looper until the application records a started activity,
 * because the fetch result arrives asynchronously. On a fresh run the intro opens first. With
 * INTRO_SHOWN set, a view link's last path segment becomes the "slug" extra for the post screen. A
 * failed fetch must toast and still reach the main screen, and the restart button must start the
 * splash again.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.config.ConfigReader;

/** The splash fetches remote config, saves the settings and routes on. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Intent waitForStart() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The one-element array lets the lambda store the intent it found, since a lambda may
        // capture only effectively final locals.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the result is kept in next[0]
        // rather than read a second time.
        TestUtil.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        return next[0];
    }

    @Test public void fetchedSettingsAreSavedAndTheIntroOpensFirst() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = waitForStart();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ConfigReader.getBoolean(Keys.SETTINGS_SAVED, false));
        // The stored settings, read back through MainApplication, carry the intro flag that routed
        // the splash to IntroActivity.
        assertTrue(MainApplication.getAppSettings(splash).getSettings().isAppIntro());
        assertTrue(splash.isFinishing());
    }

    @Test public void aLinkOpensItsPostBySlug() throws Exception {
        ConfigReader.putBoolean(Keys.INTRO_SHOWN, true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/tech/my-post"));
        Robolectric.buildActivity(Splash.class, link).setup();
        Intent next = waitForStart();
        assertEquals(PostContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("my-post", next.getStringExtra("slug"));
    }

    @Test public void aFailedFetchToastsAndGoesOn() throws Exception {
        FirebaseRemoteConfig.failNextFetch();
        Robolectric.buildActivity(Splash.class).setup();
        Intent next = waitForStart();
        assertEquals("Fetch failed", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test public void restartButtonStartsTheSplashAgain() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitForStart();
        // The longer_ll view is gone after a normal start; the restart button is clicked anyway
        // and must start Splash again.
        assertEquals(View.GONE, splash.findViewById(R.id.longer_ll).getVisibility());
        splash.findViewById(R.id.restart_button).performClick();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Splash.class.getName(), next.getComponent().getClassName());
    }
}
