/*
 * Click handler for a book row that launches the PDF viewer activity, passing the chosen book's
 * name and link as the "title" and "url" extras.
 */
package app.ui.books;

import android.content.Intent;
import android.view.View;

import com.galridor.techmania.PdfViewer;
import com.galridor.techmania.books.BooksAdapter;

// Opens the selected book in the PDF viewer.
public final class BookClickListener implements View.OnClickListener {
    public final BooksAdapter adapter;
    /**
     * This index is fixed when the listener is built, so books.get throws if the list later
     * shrinks to this size or below.
     */
    public final int position;

    public BookClickListener(BooksAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PdfViewer.class);
        intent.putExtra("title", adapter.books.get(position).name);
        intent.putExtra("url",   adapter.books.get(position).url);
        adapter.context.startActivity(intent);
    }
}
