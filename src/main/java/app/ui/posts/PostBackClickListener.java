/*
 * Back handler for a post screen that calls onBackPressed on the fragment's host activity.
 */
package app.ui.posts;

import android.view.View;

import com.galridor.techmania.PostContainerActivity;
import com.galridor.techmania.fragment.post.PostFragment;

public final class PostBackClickListener implements View.OnClickListener {
    public final PostFragment fragment;

    public PostBackClickListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Precondition: the fragment must be attached to a PostContainerActivity, or the cast or the
     * call fails.
     */
    @Override
    public void onClick(View v) {
        ((PostContainerActivity) fragment.getActivity()).onBackPressed();
    }
}
