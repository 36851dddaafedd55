/*
 * The post fragment is created from the intent only on a fresh start. After recreation, the
 * restored instance is looked up by container id, so onBackPressed still has a live reference.
 */
package com.galridor.techmania;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galridor.techmania.fragment.post.PostFragment;

/**
 * Hosts one post: by id (extras "postId", "title", "img", optionally "offline") or by a link's
 * "slug".
 */
public class PostContainerActivity extends AppCompatActivity {
    private PostFragment postFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_container);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // A slug takes priority over all other extras; after that, the offline flag picks the
            // stored-post variant, which takes an extra true argument.
            if (intent.getStringExtra("slug") != null) {
                postFragment = PostFragment.newInstance(intent.getStringExtra("slug"));
            } else if (intent.getBooleanExtra("offline", false)) {
                postFragment = PostFragment.newInstance(intent.getIntExtra("postId", 0),
                        intent.getStringExtra("title"), intent.getStringExtra("img"), true);
            } else {
                postFragment = PostFragment.newInstance(intent.getIntExtra("postId", 0),
                        intent.getStringExtra("title"), intent.getStringExtra("img"));
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.post_container, postFragment)
                    .commit();
        } else {
            // The cast relies on the container holding only the PostFragment added above.
            postFragment = (PostFragment) getSupportFragmentManager().findFragmentById(R.id.post_container);
        }
    }

    /**
     * An open font panel closes first; otherwise back leaves the post.
     */
    @Override
    public void onBackPressed() {
        // When isViewHide returns false, the press is consumed here and the activity stays; a null
        // fragment falls through to normal back handling.
        if (postFragment == null || postFragment.isViewHide())
            super.onBackPressed();
    }
}
