/*
 * Static helpers for the status folder under external storage: list filters its files by name
 * ending, and save copies one into a SavedStatus folder in the app's external files directory. The
 * private constructor leaves the class with static methods only.
 */
package com.galridor.techmania.fragment.whatsapptool;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * WhatsApp's status folder and the copy into the app's SavedStatus folder.
 */
public final class StatusFiles {

    private StatusFiles() {
    }

    public static File statusDir() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    /** Files of the status folder whose names end in one of the extensions; empty when the folder is missing. */
    public static File[] list(String... extensions) {
        File[] files = statusDir().listFiles(f -> {
            // Only the file name is lowercased, so extensions must be passed in lowercase:
            // "IMG.JPG" matches ".jpg" but not ".JPG".
            String name = f.getName().toLowerCase();
            for (String ext : extensions) {
                if (name.endsWith(ext)) return true;
            }
            return false;
        });
        // listFiles returns null when the folder is missing or cannot be read; that case becomes
        // an empty array.
        return files == null ? new File[0] : files;
    }

    public static File save(Context context, File source) throws IOException {
        File dir = new File(context.getExternalFilesDir(null), "SavedStatus");
        // The mkdirs result is ignored; an existing folder is simply kept.
        dir.mkdirs();
        // Keeps the source file name; FileOutputStream truncates an existing target, so saving
        // twice overwrites it.
        File target = new File(dir, source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 8192 bytes is written as read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }
}
