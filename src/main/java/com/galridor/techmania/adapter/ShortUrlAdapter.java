/*
 * Each row shows one ModelShortUrlForDB record from the caller's list, and its copy and share
 * buttons act on that row's short URL. The adapter only reads the list, so the caller must notify
 * it after changing the list.
 */
package com.galridor.techmania.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualavo.libdroid.model.ModelShortUrlForDB;
import com.galridor.techmania.R;

import java.util.List;

/**
 * Saved short links: short URL, long URL and time, with copy and share.
 */
public class ShortUrlAdapter extends RecyclerView.Adapter<ShortUrlAdapter.ViewHolder> {
    private List<ModelShortUrlForDB> urls;
    /**
     * An activity and not a plain Context, because ShareCompat.IntentBuilder.from takes an
     * Activity.
     */
    private AppCompatActivity context;

    public ShortUrlAdapter(List<ModelShortUrlForDB> urls, AppCompatActivity context) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list must not be null; size is called on it directly.
        return urls.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_url, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ModelShortUrlForDB url = urls.get(position);
        holder.shortUrl.setText(url.getShortUrl());
        holder.longUrl.setText(url.getLongURL());
        // The timestamp is shown exactly as stored, with no formatting.
        holder.time.setText(url.getTimestamp());
        // Listeners are set on every bind, replacing those of the row's earlier item, so a
        // recycled row never acts on another item; each lambda captures this row's model.
        holder.copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Replaces the current clipboard content with the short link as plain text.
            clipboard.setPrimaryClip(ClipData.newPlainText("Short URL", url.getShortUrl()));
            Toast.makeText(context, "Link copied to clipboard.", Toast.LENGTH_SHORT).show();
        });
        holder.share.setOnClickListener(v -> {
            Intent shareIntent = ShareCompat.IntentBuilder.from(context)
                    .setType("text/plain")
                    .setText(url.getShortUrl())
                    .getIntent();
            // createChooser shows the app picker every time, even when a default share target is
            // set.
            context.startActivity(Intent.createChooser(shareIntent, "Share Link"));
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * All five views are held as TextView, including copy and share, so the layout's views
         * must be TextView or a subclass, or the cast fails when findViewById returns.
         */
        public TextView shortUrl, longUrl, time, copy, share;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            shortUrl = itemView.findViewById(R.id.short_url);
            longUrl = itemView.findViewById(R.id.long_url);
            time = itemView.findViewById(R.id.short_url_time);
            copy = itemView.findViewById(R.id.short_url_copy);
            share = itemView.findViewById(R.id.short_url_share);
        }
    }
}
