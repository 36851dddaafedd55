/*
 * Tests the status viewer tool, opened through ContainerActivity with the "whatsapp" screen extra.
 * The first test writes files with chosen modification times into the statuses folder under
 * external storage. It then reads each tab's StatusAdapter file list: images and videos must each
 * come newest first, and the .txt file must appear in neither. It lays out the image list, clicks
 * save on the first row and expects that file copied into SavedStatus. The second test prepares no
 * files and expects both lists empty.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.fragment.whatsapptool.StatusAdapter;
import com.galridor.techmania.fragment.whatsapptool.WhatStatusImagesFragment;
import com.galridor.techmania.fragment.whatsapptool.WhatStatusVideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** Status images and videos newest first; save copies one into SavedStatus. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppStatusTest {
    private static void status(File dir, String name, long modified) throws IOException {
        File f = new File(dir, name);
        // Each file's content is its own name, so the saved copy can later be compared with it.
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(name.getBytes()); }
        // The modification time set here decides the order the adapters must show.
        f.setLastModified(modified);
    }

    /**
     * Searches depth first through each fragment's child manager, because the tab pages are
     * nested; returns the first match or null.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static String[] names(RecyclerView list) {
        StatusAdapter adapter = (StatusAdapter) list.getAdapter();
        // Reads the adapter's files list directly, so the order checked is the data order, not
        // whatever rows happen to be laid out.
        String[] names = new String[adapter.files.size()];
        for (int i = 0; i < names.length; i++) names[i] = adapter.files.get(i).getName();
        return names;
    }

    @Test public void listsNewestFirstAndSaves() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        dir.mkdirs();
        status(dir, "a.jpg", 1_000_000L);
        status(dir, "b.png", 3_000_000L);
        status(dir, "c.jpg", 2_000_000L);
        status(dir, "v1.mp4", 1_000_000L);
        status(dir, "v2.mp4", 5_000_000L);
        status(dir, "notes.txt", 9_000_000L);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("screen", "whatsapp").putExtra("title", "Whatsapp Tools");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        WhatStatusImagesFragment images = find(activity.getSupportFragmentManager(), WhatStatusImagesFragment.class);
        WhatStatusVideosFragment videos = find(activity.getSupportFragmentManager(), WhatStatusVideosFragment.class);
        // Images by time are b.png at 3,000,000, c.jpg at 2,000,000 and a.jpg at 1,000,000;
        // notes.txt is newest at 9,000,000 but must be excluded.
        assertArrayEquals(new String[]{"b.png", "c.jpg", "a.jpg"}, names(images.recyclerView));
        assertArrayEquals(new String[]{"v2.mp4", "v1.mp4"}, names(videos.recyclerView));

        RecyclerView list = images.recyclerView;
        // Until the list is measured and laid out, no holder is bound and
        // findViewHolderForAdapterPosition(0) returns null; a 1080 by 1920 size gives room for the
        // first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ((StatusAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).save.performClick();
        // Position 0 is b.png, the newest image, so the copy must keep that name inside
        // SavedStatus under getExternalFilesDir(null).
        File saved = new File(activity.getExternalFilesDir(null), "SavedStatus/b.png");
        assertEquals("b.png", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test public void emptyFolderGivesEmptyList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("screen", "whatsapp").putExtra("title", "Whatsapp Tools");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        // Nothing is written to the statuses folder in this test, so both adapters must report
        // zero items.
        assertEquals(0, find(activity.getSupportFragmentManager(), WhatStatusImagesFragment.class).recyclerView.getAdapter().getItemCount());
        assertEquals(0, find(activity.getSupportFragmentManager(), WhatStatusVideosFragment.class).recyclerView.getAdapter().getItemCount());
    }
}
