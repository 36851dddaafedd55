/*
 * Starts the container activity in its posts mode, filtered to one category and titled with that
 * category's name.
 */
package app.ui.posts;

import android.content.Intent;
import android.view.View;

import com.qualavo.libdroid.model.post.CategoriesDetailItem;
import com.galridor.techmania.ContainerActivity;
import com.galridor.techmania.fragment.post.PostFragment;

// Opens the list of posts in the selected category.
public final class PostCategoryClickListener implements View.OnClickListener {
    public final PostFragment fragment;
    public final CategoriesDetailItem category;

    public PostCategoryClickListener(PostFragment fragment, CategoriesDetailItem category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), ContainerActivity.class);
        intent.putExtra("screen", "posts");
        // The id is converted with String.valueOf and sent as a string extra, so an id of 12
        // arrives as "12" and must be read with the string getter.
        intent.putExtra("category", String.valueOf(category.getId()));
        intent.putExtra("title", category.getName());
        fragment.startActivity(intent);
    }
}
