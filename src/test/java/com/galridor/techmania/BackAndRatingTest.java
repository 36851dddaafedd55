/*
 * Robolectric test of the back-press flow in MainActivity across three launches within one test.
 * The rating count carries over between launches, so each launch starts where the previous one
 * stopped. Toasts and dialogs are read from Robolectric's shadows.
 */
package com.galridor.techmania;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Back counts the rating dialog down, then a double press exits. */
@RunWith(RobolectricTestRunner.class)
public class BackAndRatingTest {
    /**
     * setup() drives the activity through create, start and resume, so onBackPressed acts on a
     * fully started screen.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test public void ratingCountdownThenDoubleBackExits() {
        // Launch 1: the count goes 2 -> 1, and back then needs a second press within 2 s.
        MainActivity activity = launch();
        assertEquals(2, activity.appRatingDialog.getRemainingCount());
        activity.onBackPressed();
        assertEquals(1, activity.appRatingDialog.getRemainingCount());
        // The first press shows a toast instead of finishing the activity.
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Launch 2: 1 -> 0; a press after 2 s only toasts again.
        activity = launch();
        activity.onBackPressed();
        assertEquals(0, activity.appRatingDialog.getRemainingCount());
        // Advances the main looper's clock by 2.5 s, past the 2 s window, so the next press counts
        // as a first press again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Launch 3: at 0 the rate dialog shows and the press is consumed.
        activity = launch();
        // Clears the recorded toasts, so the assertNull below proves that this press made none.
        ShadowToast.reset();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main looper before the count is read.
        shadowOf(getMainLooper()).idle();
        // Declining resets the count to 5.
        assertEquals(5, activity.appRatingDialog.getRemainingCount());
        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
