/*
 * Forwards a tap on a parent comment's reply button to a comment listener, passing that row's
 * position.
 */
package app.ui.comments;

import android.view.View;

import com.galridor.techmania.fragment.comments.CommentAdapter;
import com.galridor.techmania.listeners.OnCommentClickListener;

public final class CommentReplyClickListener implements View.OnClickListener {
    public final CommentAdapter.ParentCommentItemViewHolder holder;
    public final OnCommentClickListener listener;

    public CommentReplyClickListener(CommentAdapter.ParentCommentItemViewHolder holder,
                                     OnCommentClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The position is read from the holder when tapped, not captured when the listener is
        // built, so it reflects where the row sits at click time.
        listener.onReplyBtnClicked(holder.getAdapterPosition());
    }
}
