/*
 * The download runs on a plain Thread, and its result is posted back through a main-looper
 * Handler. There the activity checks that it is still open, then draws every page into an
 * ImageView added to a vertical layout. Each URL maps to one cache file, which is written again on
 * each visit.
 */
package com.galridor.techmania;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.ui.handlers.PdfViewerBackClickListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the PDF at extra "url" into the cache on a background thread and shows its pages.
 */
public class PdfViewer extends AppCompatActivity {
    private LinearLayout pagesLayout;
    private ProgressBar progressBar;
    /**
     * Bound to the main looper, so work posted from the download thread runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        TextView title = findViewById(R.id.pdf_title);
        title.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.pdf_back).setOnClickListener(new PdfViewerBackClickListener(this));
        pagesLayout = findViewById(R.id.pdf_pages);
        progressBar = findViewById(R.id.pdf_progress);

        final String url = getIntent().getStringExtra("url");
        // The "url" extra must be present, because hashCode on null throws. Example: a hashCode of
        // -1 gives "book_ffffffff.pdf"; two URLs with the same hash would share one file.
        final File file = new File(getCacheDir(), "book_" + Integer.toHexString(url.hashCode()) + ".pdf");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(url, file);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have closed during the download; then the callback
                        // returns without touching its views.
                        if (isFinishing() || isDestroyed())
                            return;
                        progressBar.setVisibility(View.GONE);
                        if (ok)
                            showPages(file);
                        else
                            Toast.makeText(PdfViewer.this, "Download failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private boolean download(String url, File file) {
        Request request = new Request.Builder().url(url).build();
        // execute blocks the calling thread, so download must run off the main thread, where
        // Android throws NetworkOnMainThreadException; each call builds a new OkHttpClient.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A status outside 2xx returns false before the file is opened.
            if (!response.isSuccessful())
                return false;
            // A failure partway through leaves a partial file, but false is returned, so it is not
            // rendered.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void showPages(File file) {
        // Every page is drawn at the screen's pixel width, all in one pass on the main thread.
        int width = getResources().getDisplayMetrics().widthPixels;
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Integer math keeps each page's aspect ratio: a 595 by 842 page on a 1080 px
                // screen gives 1080 * 842 / 595 = 1528 px.
                int height = width * page.getHeight() / page.getWidth();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // A new ARGB bitmap starts transparent; filling it white gives the page a white
                // backdrop under whatever render draws.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage.
                page.close();
                ImageView imageView = new ImageView(this);
                // The view's bounds then follow the bitmap's aspect ratio, so no blank space is
                // left around the page.
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                pagesLayout.addView(imageView);
            }
        } catch (IOException | RuntimeException e) {
            // A protected PDF throws SecurityException, and a device without a PDF renderer fails
            // inside PdfRenderer: either way the book can't be shown.
            Toast.makeText(this, "Could not open the PDF", Toast.LENGTH_SHORT).show();
        }
    }
}
