/*
 * Shows every saved Post from the postsDao query and opens one in PostContainerActivity marked as
 * offline. The fragment owns the posts list. The observer registered in onViewCreated refills it
 * on each query emission, and the private SavedPostAdapter reads that same list by position, so
 * the adapter holds no data of its own. The Delete all button gets a DeleteAllRecordsClickListener
 * built with this fragment. DeleteAllRecords clears the table on a background thread, and the
 * observed query then delivers the empty list.
 */
package com.galridor.techmania.fragment.saved;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galridor.techmania.PostContainerActivity;
import com.galridor.techmania.R;
import com.galridor.techmania.others.ImageHelper;
import com.galridor.techmania.others.Utils;
import com.mikepenz.iconics.view.IconicsTextView;
import com.qualavo.libdroid.database.PostDatabase;
import com.qualavo.libdroid.model.post.Post;

import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.List;

import app.ui.saved.DeleteAllRecordsClickListener;

/**
 * The saved articles. Each opens offline from the database; "Delete all" empties it.
 */
public class SavedPostFragment extends Fragment {

    /**
     * Final and refilled in place, so the adapter's reads by position always see the current
     * contents.
     */
    private final List<Post> posts = new ArrayList<>();
    private SavedPostAdapter adapter;
    private TextView emptyText;

    public static SavedPostFragment newInstance() {
        return new SavedPostFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_post, container, false);
        emptyText = view.findViewById(R.id.savedEmptyText);
        RecyclerView recyclerView = view.findViewById(R.id.savedRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SavedPostAdapter();
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.deleteAllBtn).setOnClickListener(new DeleteAllRecordsClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Room's LiveData follows the table, so the list empties itself after DeleteAllRecords.
        PostDatabase.getAppDatabase(getContext()).postsDao().getAllPosts().observe(getViewLifecycleOwner(), saved -> {
            // Cleared before refilling so that removed rows disappear; a null emission leaves the
            // list empty.
            posts.clear();
            if (saved != null) {
                posts.addAll(saved);
            }
            adapter.notifyDataSetChanged();
            // Decided from the refilled list, so a null emission also shows the empty text.
            emptyText.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    public class DeleteAllRecords extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            // The context is read when the task runs, so the fragment needs to be attached at that
            // moment.
            PostDatabase.getAppDatabase(getContext()).postsDao().deleteAll();
            return null;
        }
    }

    private class SavedPostAdapter extends RecyclerView.Adapter<SavedPostViewHolder> {

        @NonNull
        @Override
        public SavedPostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_post_list, parent, false);
            return new SavedPostViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull SavedPostViewHolder holder, int position) {
            final Post post = posts.get(position);
            // The rendered title is HTML text; it is null when the post has no title object.
            final String title = post.getTitle() != null ? post.getTitle().getRendered() : null;
            // Jsoup drops tags and decodes entities: "Tips &amp; <b>tricks</b>" is shown as "Tips
            // & tricks", and a missing title becomes an empty string.
            holder.title.setText(title != null ? Jsoup.parse(title).text() : "");
            holder.meta.setText(Utils.parseDate(post.getModified()));
            // Glide loads the URL returned by ImageHelper.BetterUrl for SIZES.S, and only when a
            // featured image URL exists.
            if (post.getFeaturedImgUrl() != null) {
                Glide.with(holder.itemView.getContext())
                        .load(ImageHelper.BetterUrl(post.getFeaturedImgUrl(), ImageHelper.SIZES.S))
                        .into(holder.image);
            }
            holder.itemView.setOnClickListener(v -> {
                // The title extra is the raw rendered HTML, not the stripped text shown in the
                // row; offline = true goes with the post id.
                Intent intent = new Intent(getActivity(), PostContainerActivity.class);
                intent.putExtra("postId", post.getId());
                intent.putExtra("title", title);
                intent.putExtra("img", post.getFeaturedImgUrl());
                intent.putExtra("offline", true);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }
    }

    /**
     * Finds the title, meta and image views once per inflated row, so binding only sets their
     * contents.
     */
    private static class SavedPostViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final IconicsTextView meta;
        final ImageView image;

        SavedPostViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.post_title);
            meta = itemView.findViewById(R.id.post_meta);
            image = itemView.findViewById(R.id.post_image);
        }
    }
}
