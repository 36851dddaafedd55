/*
 * Observer for the stored short-URL list that rebuilds the list adapter of the URL shortener
 * screen whenever the list changes.
 */
package app.ui.shorturl;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.qualavo.libdroid.model.ModelShortUrlForDB;
import com.galridor.techmania.adapter.ShortUrlAdapter;
import com.galridor.techmania.fragment.url_shortner.URLShortner;

import java.util.List;

public final class ShortUrlListObserver implements Observer<List<ModelShortUrlForDB>> {
    public final URLShortner fragment;

    public ShortUrlListObserver(URLShortner fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<ModelShortUrlForDB> postModels) {
        // Each change replaces the whole adapter, and the cast requires the fragment to be
        // attached to an AppCompatActivity.
        fragment.recyclerView.setAdapter(
                new ShortUrlAdapter(postModels, (AppCompatActivity) fragment.getActivity()));
    }
}
