/*
 * Walks the first-launch flow in the order it depends on. Splash starts IntroActivity while
 * INTRO_SHOWN, read through ConfigReader, is still false. Pressing intro_start sets the flag,
 * finishes the intro and opens MainActivity, and a second Splash then skips the intro because of
 * that flag.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ConfigReader;

/** The intro shows once, then the splash goes straight to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    @Test public void introShowsOnlyOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda keep the intent it found, since captured locals must
        // be effectively final.
        final Intent[] next = new Intent[1];
        Robolectric.buildActivity(Splash.class).setup();
        // The main looper is pumped until a started intent is recorded, giving Splash up to ten
        // seconds to move on.
        TestUtil.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        assertEquals(IntroActivity.class.getName(), next[0].getComponent().getClassName());
        // The flag is still unset while the intro is on screen, so only the button press writes
        // it.
        assertFalse(ConfigReader.getBoolean(Keys.INTRO_SHOWN, false));

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next[0]).setup().get();
        intro.findViewById(R.id.intro_start).performClick();
        assertTrue(ConfigReader.getBoolean(Keys.INTRO_SHOWN, false));
        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Same Splash, same wait, but now the stored flag sends it straight to MainActivity.
        Robolectric.buildActivity(Splash.class).setup();
        TestUtil.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
