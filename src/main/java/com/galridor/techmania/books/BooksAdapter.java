/*
 * Binds a list of Book entries to rows that show each name; a row's click is handled by a
 * BookClickListener, which receives this adapter and the row's position.
 */
package com.galridor.techmania.books;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.R;

import java.util.List;

import app.ui.books.BookClickListener;

/**
 * Rows of book names; a tap opens the book in the PDF viewer.
 */
public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.ViewHolder> {

    public Context context;
    public List<Book> books;

    public BooksAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(books.get(position).name);
        // Each bind sets a new listener that carries the position being bound.
        holder.itemView.setOnClickListener(new BookClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // books must be non-null; EBooks passes Gson's result straight in.
        return books.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.book_name);
        }
    }
}
