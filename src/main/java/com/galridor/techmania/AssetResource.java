/*
 * Reads the bundled settings.json asset into one String in a single call.
 */
package com.galridor.techmania;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetResource {
    /**
     * The text of the bundled settings asset, or null when it can't be read.
     */
    public static String Settings(Context context) {
        // try-with-resources closes the asset stream on both the return path and the exception
        // path.
        try (InputStream in = context.getAssets().open("settings.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The stream is copied in 4096-byte chunks until read returns -1.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes the collected bytes as UTF-8.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
