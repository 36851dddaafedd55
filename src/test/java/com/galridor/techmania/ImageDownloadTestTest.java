/*
 * Drives the ImageDownloadTest activity against a local ContentServer. A first activity, launched
 * by an explicit component intent as another app would send it, downloads twelve GIFs into the
 * files directory's downloaded folder. A second activity then lists them and reports that nothing
 * needs downloading. The server must be started before FILES_URL is pointed at it, and stopped
 * after the test.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.server.ContentServer;

/** Started by intent from outside the app, the image download test fetches all twelve GIFs; a second start finds them on disk. */
@RunWith(RobolectricTestRunner.class)
public class ImageDownloadTestTest {
    private ContentServer server;

    @Before public void up() throws Exception {
        server = ContentServer.start();
        // FILES_URL is static, so this redirect applies to both activities built in the test.
        ImageDownloadTest.FILES_URL = server.baseUrl() + "/files/";
    }

    @After public void down() {
        server.stop();
    }

    @Test public void downloadsAllThenFindsThemOnDisk() throws Exception {
        Intent outside = new Intent().setClassName("com.galridor.techmania", "com.galridor.techmania.ImageDownloadTest");
        // An outside intent can only reach the activity if the manifest marks it exported.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(outside.getComponent(), 0).exported);
        ImageDownloadTest first = Robolectric.buildActivity(ImageDownloadTest.class, outside).setup().get();
        TextView tv3 = first.findViewById(R.id.tv_3);
        View start = first.findViewById(R.id.start_work);
        start.performClick();
        // Start is disabled while the download runs and enabled again once tv_3 reports
        // completion.
        assertFalse(start.isEnabled());
        TestUtil.idleUntil(() -> "All Files Downloaded".equals(tv3.getText().toString()), 60000);
        File dir = new File(first.getFilesDir(), "downloaded");
        assertEquals(12, dir.list().length);
        assertEquals("12 : Files Download", ((TextView) first.findViewById(R.id.tv_2)).getText().toString());
        assertTrue(new File(dir, "1398.gif").length() > 0);
        assertTrue(start.isEnabled());

        // Built with no intent, it shares the first activity's files directory, so the twelve
        // files already there fill tv_4 and make start report them as existing.
        ImageDownloadTest second = Robolectric.buildActivity(ImageDownloadTest.class).setup().get();
        assertTrue(((TextView) second.findViewById(R.id.tv_4)).getText().toString().contains("1386.gif"));
        second.findViewById(R.id.start_work).performClick();
        assertEquals("All Files already exists", ((TextView) second.findViewById(R.id.tv_3)).getText().toString());
    }
}
