/*
 * Renders the comment list it is given into item_comment rows. Each row gets the author, the
 * parsed date, the content with its HTML reduced to text by Jsoup, and a circle-cropped avatar
 * loaded by Glide. The list is shared with the owning fragment, which refills it and calls
 * notifyDataSetChanged. Reply taps go through a CommentReplyClickListener built from the holder
 * and the listener.
 */
package com.galridor.techmania.fragment.comments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galridor.techmania.R;
import com.galridor.techmania.listeners.OnCommentClickListener;
import com.galridor.techmania.others.Utils;
import com.qualavo.libdroid.model.comment.Comment;

import org.jsoup.Jsoup;

import java.util.List;

import app.ui.comments.CommentReplyClickListener;

/**
 * A post's comments in the order served; replies (parent != 0) are indented.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ParentCommentItemViewHolder> {

    private final Context context;
    private final List<Comment> comments;
    private final OnCommentClickListener listener;

    public CommentAdapter(Context context, List<Comment> comments, OnCommentClickListener listener) {
        this.context = context;
        // The list is held by reference, so the caller's changes show after a notify call.
        this.comments = comments;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ParentCommentItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new ParentCommentItemViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ParentCommentItemViewHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.authorView.setText(comment.getAuthorName());
        holder.dateView.setText(Utils.parseDate(comment.getDate()));
        // Rendered HTML is reduced to plain text, so "<p>Hi &amp; bye</p>" shows as "Hi & bye"; a
        // comment without content shows an empty string.
        holder.contentView.setText(comment.getContent() != null ? Jsoup.parse(comment.getContent().getRendered()).text() : "");
        // Converts 32dp to pixels, so a density of 2.0 gives 64px; any reply, at whatever depth,
        // gets the same single indent.
        int indent = comment.getParent() != 0 ? (int) (32 * context.getResources().getDisplayMetrics().density) : 0;
        // Left padding is set on every bind, so a recycled row that was indented returns to 0 for
        // a top-level comment.
        holder.itemView.setPadding(indent, holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        // Glide loads the getJsonMember96 URL and crops it to a circle; without avatar URLs
        // nothing is loaded.
        if (comment.getAuthorAvatarUrls() != null) {
            Glide.with(context).load(comment.getAuthorAvatarUrls().getJsonMember96())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.avatarView);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public static class ParentCommentItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView authorView;
        public TextView dateView;
        public TextView contentView;
        public View replyBtn;

        public ParentCommentItemViewHolder(@NonNull View itemView, OnCommentClickListener listener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.commentAvatar);
            authorView = itemView.findViewById(R.id.commentAuthor);
            dateView = itemView.findViewById(R.id.commentDate);
            contentView = itemView.findViewById(R.id.commentContent);
            replyBtn = itemView.findViewById(R.id.commentReplyBtn);
            // One listener is created per holder, not per bind; it gets this holder and the
            // OnCommentClickListener.
            replyBtn.setOnClickListener(new CommentReplyClickListener(this, listener));
        }
    }
}
