/*
 * Small shared helpers for date text and random colours.
 */
package com.galridor.techmania.others;

import android.graphics.Color;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public class Utils {

    private static final Random random = new Random();

    /**
     * WordPress date "2024-05-01T10:20:30" to "May 1, 2024". A value that does not parse (or null)
     * is returned as it is.
     */
    public static String parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            // Both formats are created on each call because SimpleDateFormat is not thread-safe.
            // parse reads from the start and ignores trailing text, so a value with an added
            // offset still parses.
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat out = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
            return out.format(in.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * An opaque colour dark enough for white text on top of it.
     */
    public static int generateRandomColor() {
        // Each channel is drawn from 0 to 179, so the brightest possible result is rgb(179, 179,
        // 179) at full alpha.
        return Color.rgb(random.nextInt(180), random.nextInt(180), random.nextInt(180));
    }
}
