/*
 * Serves two PDFs from the content server, lists them through the remote config books value, and
 * follows a tap into the PDF viewer. The viewer must download the book into the cache, render its
 * two pages as bitmaps, and finish on back. A non-PDF file must give no pages and a toast. Native
 * graphics mode makes the rendered bitmaps hold real pixels, which the page checks read. Setup
 * publishes the book list before any activity starts, and teardown clears it so other tests don't
 * see it.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ContentServer;

/** The e-books list comes from remote config; a tap starts the PDF viewer, which shows the served book's pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EBooksTest {
    private ContentServer server;

    @Before public void up() throws Exception {
        server = ContentServer.start();
        // Each book entry holds a name and a URL under the running server, so the list depends on
        // this run's base URL.
        FirebaseRemoteConfig.setServerValue("books", "[{\"name\":\"Android Basics\",\"url\":\"" + server.baseUrl()
                + "/books/android-basics.pdf\"},{\"name\":\"Networking Guide\",\"url\":\"" + server.baseUrl() + "/books/networking-guide.pdf\"}]");
        // The value is activated before the activity reads it.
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
        // The list is measured and laid out at a fixed size so its view holders are bound and
        // position 1 can be looked up.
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

        // The viewer downloads the served PDF and shows its two white pages with the title, without a toast.
        PdfViewer viewer = open(intent);
        assertEquals(0, ShadowToast.shownToastCount());
        File[] cached = viewer.getCacheDir().listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, cached.length);
        // ISO-8859-1 maps each byte to one char, so the file's first four bytes can be compared
        // with "%PDF" as text.
        assertTrue(new String(Files.readAllBytes(cached[0].toPath()), "ISO-8859-1").startsWith("%PDF"));
        LinearLayout pages = viewer.findViewById(R.id.pdf_pages);
        assertEquals(2, pages.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        // The bitmap keeps the page's 612 by 792 ratio under integer division: a width of 612
        // gives 792, and a width of 1080 gives 1397.
        assertEquals(page.getWidth() * 792 / 612, page.getHeight());
        assertEquals(Color.WHITE, page.getPixel(0, 0));
        boolean inked = false;
        // Scans the top quarter of page one, stopping at the first non-white pixel.
        for (int y = 0; y < page.getHeight() / 4 && !inked; y++)
            for (int x = 0; x < page.getWidth() && !inked; x++) inked = page.getPixel(x, y) != Color.WHITE;
        assertTrue("the title is drawn", inked);
        viewer.findViewById(R.id.pdf_back).performClick();
        assertTrue(viewer.isFinishing());

        // A file that is not a PDF can't be shown.
        PdfViewer broken = open(new Intent(intent).putExtra("url", server.baseUrl() + "/files/img/101.png"));
        assertEquals(0, ((LinearLayout) broken.findViewById(R.id.pdf_pages)).getChildCount());
        assertEquals("Could not open the PDF", ShadowToast.getTextOfLatestToast());

        books.findViewById(R.id.ebooks_back).performClick();
        assertTrue(books.isFinishing());
    }

    /**
     * Builds the viewer and runs main-thread work every 20 ms until its progress view stops being
     * VISIBLE or 10 seconds pass. It returns either way, so the caller's assertions catch a
     * timeout.
     */
    private static PdfViewer open(Intent intent) throws InterruptedException {
        PdfViewer viewer = Robolectric.buildActivity(PdfViewer.class, intent).setup().get();
        View progress = viewer.findViewById(R.id.pdf_progress);
        for (long end = System.currentTimeMillis() + 10000; progress.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(getMainLooper()).idle();
        return viewer;
    }
}
