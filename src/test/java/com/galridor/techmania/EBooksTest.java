package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.books.EBooks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ContentServer;

/** Job 28: the e-books list comes from remote config; a tap starts the PDF viewer on the served book. */
@RunWith(RobolectricTestRunner.class)
public class EBooksTest {
    private ContentServer server;

    @Before public void up() throws Exception {
        server = ContentServer.start();
        FirebaseRemoteConfig.setServerValue("books", "[{\"name\":\"Android Basics\",\"url\":\"" + server.baseUrl()
                + "/books/android-basics.pdf\"},{\"name\":\"Networking Guide\",\"url\":\"" + server.baseUrl() + "/books/networking-guide.pdf\"}]");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    @After public void down() {
        FirebaseRemoteConfig.setServerValue("books", null);
        server.stop();
    }

    @Test public void listsBooksAndOpensThePdf() throws Exception {
        EBooks books = Robolectric.buildActivity(EBooks.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = books.findViewById(R.id.books_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Networking Guide", ((TextView) row.findViewById(R.id.book_name)).getText().toString());

        row.performClick();
        Intent intent = shadowOf(books).getNextStartedActivity();
        assertEquals(PdfViewer.class.getName(), intent.getComponent().getClassName());
        assertEquals("Networking Guide", intent.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/books/networking-guide.pdf", intent.getStringExtra("url"));

        // The viewer downloads the served PDF (Robolectric has no PDF renderer to show its pages).
        PdfViewer viewer = Robolectric.buildActivity(PdfViewer.class, intent).setup().get();
        View progress = viewer.findViewById(R.id.pdf_progress);
        for (long end = System.currentTimeMillis() + 10000; progress.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(getMainLooper()).idle();
        File[] cached = viewer.getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, cached.length);
        assertTrue(new String(Files.readAllBytes(cached[0].toPath()), "ISO-8859-1").startsWith("%PDF"));
        viewer.findViewById(R.id.pdf_back).performClick();
        assertTrue(viewer.isFinishing());

        books.findViewById(R.id.ebooks_back).performClick();
        assertTrue(books.isFinishing());
    }
}
