/*
 * On create, reads the "books" string from Firebase Remote Config, parses it with Gson into Book
 * objects and shows them through BooksAdapter in a vertical list.
 */
package com.galridor.techmania.books;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.ui.books.EBooksBackClickListener;

/**
 * The list of e-books named by the remote config "books" JSON ([{"name","url"}]).
 */
public class EBooks extends AppCompatActivity {

    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebooks);
        ImageView back = findViewById(R.id.ebooks_back);
        back.setOnClickListener(new EBooksBackClickListener(this));
        recyclerView = findViewById(R.id.books_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Reads the value Remote Config holds now; no fetch happens here.
        String json = FirebaseRemoteConfig.getInstance().getString("books");
        // The TypeToken keeps the List<Book> element type at run time, so Gson builds Book objects
        // and not generic maps.
        List<Book> books = new Gson().fromJson(json, new TypeToken<List<Book>>() {}.getType());
        recyclerView.setAdapter(new BooksAdapter(this, books));
    }
}
