/*
 * Hands a link and the post's rendered title to the CustomTabs helper, together with the
 * fragment's context.
 */
package app.ui.posts;

import android.net.Uri;
import android.view.View;

import com.qualavo.libdroid.model.post.Post;
import com.galridor.techmania.fragment.post.PostFragment;
import com.galridor.techmania.helper.CustomTabs;

// Opens the link in a custom tab, titled with the post's title.
public final class PostShareClickListener implements View.OnClickListener {
    public final PostFragment fragment;
    /**
     * The link is supplied separately from the post, so it need not be the post's own address.
     */
    public final String url;
    public final Post post;

    public PostShareClickListener(PostFragment fragment, String url, Post post) {
        this.fragment = fragment;
        this.url = url;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        CustomTabs.LaunchURL(Uri.parse(url), post.getTitle().getRendered(),
                fragment.getContext());
    }
}
