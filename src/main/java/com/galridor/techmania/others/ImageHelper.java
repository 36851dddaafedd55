/*
 * Rewrites image URLs to choose between a resized copy and the original file.
 */
package com.galridor.techmania.others;

import java.util.regex.Pattern;

/**
 * Picks the image URL for a size. WordPress stores resized copies as "name-300x200.jpg" next to the
 * original "name.jpg". The rule: S (list thumbnails) keeps the URL as given; M (cards and sliders)
 * drops a "-WxH" size suffix so the original, larger file is loaded. A URL without such a suffix,
 * or null, is returned unchanged.
 */
public class ImageHelper {

    public enum SIZES { S, M }

    /**
     * The lookahead requires the size part to sit right before the last extension and an optional
     * query. So "photo-300x200.jpg?ver=2" becomes "photo.jpg?ver=2", while "a-2x2b.jpg" is left
     * alone.
     */
    private static final Pattern SIZE_SUFFIX = Pattern.compile("-\\d+x\\d+(?=\\.[A-Za-z0-9]+(\\?.*)?$)");

    public static String BetterUrl(String url, SIZES size) {
        if (url == null || size == SIZES.S) {
            return url;
        }
        return SIZE_SUFFIX.matcher(url).replaceFirst("");
    }
}
