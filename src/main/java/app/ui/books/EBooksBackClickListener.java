/*
 * Back handler for the e-book screen that calls the activity's onBackPressed, so a tap behaves
 * like the system back key.
 */
package app.ui.books;

import android.view.View;

import com.galridor.techmania.books.EBooks;

public final class EBooksBackClickListener implements View.OnClickListener {
    public final EBooks activity;

    public EBooksBackClickListener(EBooks activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
