/*
 * Binds a list of Posts into cards, each showing the title with its HTML removed, a Glide-loaded
 * thumbnail, and a line with the date and view count. Tapping a card opens PostContainerActivity
 * with the post's id, featured image and raw title as extras.
 */
package com.galridor.techmania.fragment.popular;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualavo.libdroid.model.posts.Posts;
import com.mikepenz.iconics.view.IconicsTextView;
import com.galridor.techmania.PostContainerActivity;
import com.galridor.techmania.R;
import com.galridor.techmania.others.ImageHelper;
import com.galridor.techmania.others.Utils;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PopularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Posts> posts;

    public PopularAdapter(Context context, List<Posts> posts) {
        this.context = context;
        this.posts = posts;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Posts replace = posts.get(position);
        SimpleItemViewHolder mH = (SimpleItemViewHolder) holder;
        // Titles may contain markup or entities; Jsoup parses them and text() keeps only the
        // visible text, e.g. "Tips &amp; <b>Tricks</b>" becomes "Tips & Tricks".
        Document doc = Jsoup.parse(replace.getTitle());
        mH.title.setText(doc.text());
        // When there is no featured image, the view is cleared so a recycled holder does not keep
        // showing the previous post's picture.
        if (replace.getFeaturedImg() != null)
            Glide.with(context).load(ImageHelper.BetterUrl(replace.getFeaturedImg(), ImageHelper.SIZES.S)).into(mH.imageView);
        else
            Glide.with(context).clear(mH.imageView);
        //meta
        String meta = "";
        // With a null modified date, meta stays empty and the text begins with " •"; trim then
        // drops the leading space, giving e.g. "• 120 views".
        if (replace.getModified() != null) meta += Utils.parseDate(replace.getModified());
        String postMeta = (meta + " \u2022 ") + replace.getPostViews() + " views";
        mH.postMetaView.setText(postMeta.trim());
        //click
        mH.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, PostContainerActivity.class);
            intent.putExtra("postId", replace.getId());
            intent.putExtra("img", replace.getFeaturedImg());
            // The raw title is passed, not the HTML-stripped text shown in the list.
            intent.putExtra("title", replace.getTitle());
            context.startActivity(intent);
        });
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_popular_list, viewGroup, false);
        return new SimpleItemViewHolder(v);
    }

    public static class SimpleItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView imageView;
        public IconicsTextView postMetaView;
        public CardView imageViewContainer;

        public SimpleItemViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.post_title);
            imageView = itemView.findViewById(R.id.post_image);
            postMetaView = itemView.findViewById(R.id.post_meta);
            imageViewContainer = itemView.findViewById(R.id.post_image_container);
        }
    }
}
