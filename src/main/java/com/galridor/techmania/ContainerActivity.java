/*
 * One activity hosts many tool screens. onCreate picks the first fragment by name through
 * getFragment, and addFragment lets those fragments push further screens. A back-stack listener
 * keeps the toolbar title in step with whichever entry is on top.
 */
package com.galridor.techmania;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galridor.techmania.fragment.comments.CommentsFragment;
import com.galridor.techmania.fragment.notification.NotificationFragment;
import com.galridor.techmania.fragment.ping.PingFragment;
import com.galridor.techmania.fragment.postlist.PostListFragment;
import com.galridor.techmania.fragment.qrgen.QrGeneratorFragment;
import com.galridor.techmania.fragment.saved.SavedPostFragment;
import com.galridor.techmania.fragment.secretcode.SecretCodeWrapper;
import com.galridor.techmania.fragment.url_shortner.URLShortner;
import com.galridor.techmania.fragment.webview.WebViewFragment;
import com.galridor.techmania.fragment.whatsapptool.WhatsAppWrapperFragment;

import app.ui.handlers.ContainerBackClickListener;

/**
 * Hosts the screen named by the "screen" extra under a toolbar showing the "title" extra.
 */
public class ContainerActivity extends AppCompatActivity {
    private TextView titleView;
    /**
     * The intent's title, kept so the toolbar can go back to it when the back stack empties.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleView = findViewById(R.id.container_title);
        ImageView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new ContainerBackClickListener(this));

        title = getIntent().getStringExtra("title");
        titleView.setText(title);

        // Each pushed fragment's title is kept as its back-stack entry's name.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                FragmentManager fm = getSupportFragmentManager();
                int count = fm.getBackStackEntryCount();
                // Example: after two addFragment calls the count is 2 and the second title shows;
                // one back press leaves 1 and the first pushed title; another leaves 0 and the
                // intent title.
                titleView.setText(count == 0 ? title : fm.getBackStackEntryAt(count - 1).getName());
            }
        });

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = getFragment(getIntent().getStringExtra("screen"));
            if (fragment != null) {
                // The first screen is added without addToBackStack, so it is the base of the stack
                // and back from it leaves the activity.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container_fragment, fragment)
                        .commit();
            }
        }
    }

    private Fragment getFragment(String screen) {
        // A missing extra or an unknown name returns null, and onCreate then adds nothing, which
        // leaves the container empty.
        if (screen == null)
            return null;
        switch (screen) {
            case "settings":
                return new FragmentSettings();
            case "ping_master":
                return PingFragment.newInstance();
            case "savedPosts":
                return SavedPostFragment.newInstance();
            case "qrgen":
                return QrGeneratorFragment.newInstance();
            case "whatsapp":
                return WhatsAppWrapperFragment.newInstance();
            case "secret_code":
                return SecretCodeWrapper.newInstance();
            case "url_shortner":
                return URLShortner.newInstance();
            case "notifications":
                return NotificationFragment.newInstance();
            case "webview":
                return WebViewFragment.newInstance(getIntent().getStringExtra("url"));
            case "posts":
                // getExtras() is non-null here because the "screen" extra was read from the same
                // intent. author is read as an Object and turned into text with String.valueOf, so
                // it may have been put as a number or a string.
                Object author = getIntent().getExtras().get("author");
                return PostListFragment.newInstance(getIntent().getStringExtra("category"),
                        author == null ? null : String.valueOf(author), null, null);
            case "comments":
                // A missing postId becomes 0.
                return CommentsFragment.newInstance(getIntent().getIntExtra("postId", 0));
        }
        return null;
    }

    /**
     * Shows the fragment in place of the current one; back returns to the previous one.
     */
    public void addFragment(Fragment fragment, String title) {
        // replace removes the earlier fragment's view while it waits on the back stack; the title
        // given becomes the entry's name, which the listener in onCreate shows.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_fragment, fragment)
                .addToBackStack(title)
                .commit();
    }
}
