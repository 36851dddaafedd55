/*
 * Shortens the entered link through ShortUrlRepository and shows the saved short links from the
 * database. onCreateView wires the views and the button. Each tap with non-empty input calls
 * shortURL with the API key string resource and observes the returned LiveData through a
 * ShortUrlResultObserver given this fragment and the input. onViewCreated observes the DAO's
 * getAll list through a ShortUrlListObserver given this fragment. This class only gives
 * recyclerView its layout manager and sets no adapter on it.
 */
package com.galridor.techmania.fragment.url_shortner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualavo.libdroid.database.ShortUrlDatabase;
import com.qualavo.libdroid.repo.ShortUrlRepository;
import com.galridor.techmania.R;

import app.ui.shorturl.ShortUrlListObserver;
import app.ui.shorturl.ShortUrlResultObserver;

/**
 * Shortens a long URL through the shortener service and lists the links saved so far.
 */
public class URLShortner extends Fragment {
    public RecyclerView recyclerView;
    public TextView outputLink;
    private EditText inputLink;

    public static URLShortner newInstance() {
        return new URLShortner();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_url_shortner, container, false);
        recyclerView = v.findViewById(R.id.short_url_recycler);
        outputLink = v.findViewById(R.id.output_link);
        inputLink = v.findViewById(R.id.input_link);
        Button shortBtn = v.findViewById(R.id.short_btn);
        // Vertical and not reversed, so the first saved link is at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        shortBtn.setOnClickListener(view -> {
            String url = inputLink.getText().toString().trim();
            // Only trimmed emptiness is checked; any other text is sent as it is.
            if (url.isEmpty()) {
                Toast.makeText(getContext(), "Please enter a URL", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each tap adds an observer tied to the view lifecycle, so these observers end when
            // the view is destroyed.
            ShortUrlRepository.getInstance().shortURL(getString(R.string.short_url_api_key), url)
                    .observe(getViewLifecycleOwner(), new ShortUrlResultObserver(this, url));
        });
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once per view, with the view lifecycle owner, so a recreated view does not
        // keep the old observer.
        ShortUrlDatabase.getAppDatabase(getContext()).shorturlDao().getAll()
                .observe(getViewLifecycleOwner(), new ShortUrlListObserver(this));
    }
}
