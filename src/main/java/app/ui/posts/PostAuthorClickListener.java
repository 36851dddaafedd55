/*
 * Starts the container activity in its posts mode, filtered to one author.
 */
package app.ui.posts;

import android.content.Intent;
import android.view.View;

import com.qualavo.libdroid.model.post.Post;
import com.galridor.techmania.ContainerActivity;
import com.galridor.techmania.R;
import com.galridor.techmania.fragment.post.PostFragment;

// Opens the list of posts by the post's author.
public final class PostAuthorClickListener implements View.OnClickListener {
    public final PostFragment fragment;
    public final Post post;

    public PostAuthorClickListener(PostFragment fragment, Post post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), ContainerActivity.class);
        // Uses the same screen value as the category listener; this listener adds an author extra
        // instead of a category extra.
        intent.putExtra("screen", "posts");
        // The title is the posts_by_author resource formatted with the author's name, so a %s
        // placeholder in that resource is replaced by the name.
        intent.putExtra("title",
                java.lang.String.format(
                        fragment.getResources().getString(R.string.posts_by_author),
                        post.getAuthorName()));
        intent.putExtra("author", post.getAuthor());
        fragment.startActivity(intent);
    }
}
