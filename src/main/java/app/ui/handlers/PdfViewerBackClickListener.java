/*
 * Back handler for the PDF viewer that calls the activity's onBackPressed, the same path as the
 * system back key.
 */
package app.ui.handlers;

import android.view.View;

import com.galridor.techmania.PdfViewer;

public final class PdfViewerBackClickListener implements View.OnClickListener {
    public final PdfViewer activity;

    public PdfViewerBackClickListener(PdfViewer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
