package com.galridor.techmania.others;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date and image-size rules the post lists rely on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test public void wordPressDateBecomesShortDate() {
        assertEquals("May 1, 2024", Utils.parseDate("2024-05-01T10:20:30"));
        assertEquals("not a date", Utils.parseDate("not a date"));
    }

    @Test public void randomColorIsOpaque() {
        assertEquals(255, Color.alpha(Utils.generateRandomColor()));
    }

    @Test public void mediumDropsTheWordPressSizeSuffix() {
        assertEquals("http://h/wp-content/a-1.jpg", ImageHelper.BetterUrl("http://h/wp-content/a-1-300x200.jpg", ImageHelper.SIZES.M));
        assertEquals("http://h/wp-content/a-1-300x200.jpg", ImageHelper.BetterUrl("http://h/wp-content/a-1-300x200.jpg", ImageHelper.SIZES.S));
        assertEquals("http://h/files/img/101.png", ImageHelper.BetterUrl("http://h/files/img/101.png", ImageHelper.SIZES.M));
    }
}
