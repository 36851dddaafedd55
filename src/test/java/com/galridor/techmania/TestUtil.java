/*
 * Holds one shared wait helper for tests whose work finishes on other threads and is posted back
 * to the main looper.
 */
package com.galridor.techmania;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

final class TestUtil {
    private TestUtil() {}

    /** Runs the (paused) main looper until cond holds; background threads (Room, Glide, OkHttp) post into it. */
    static void idleUntil(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
        // Uses a wall-clock deadline: each pass idles the looper and checks cond, then sleeps 10
        // ms so other threads can post. Once timeoutMs has passed, it throws an AssertionError.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in " + timeoutMs + " ms");
            Thread.sleep(10);
        }
    }
}
