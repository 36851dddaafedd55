/*
 * Shows one blog post in a WebView. The post comes from the network through PostViewModel, by
 * numeric id or slug, or from the local PostDatabase when the fragment is in offline mode.
 * onCreateView reads the arguments, binds the views and sets the handlers before onActivityCreated
 * starts loading. Every loaded post goes through setPostData. It stores the post in currentPost,
 * fills the header, chips, related posts and comments button, then rewrites the HTML with Jsoup
 * before display. The text-to-speech, share and save handlers all read currentPost, so they do
 * nothing until the first post arrives.
 */
package com.galridor.techmania.fragment.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.qualavo.libdroid.database.PostDatabase;
import com.qualavo.libdroid.model.post.CategoriesDetailItem;
import com.qualavo.libdroid.model.post.Post;
import com.mikepenz.iconics.view.IconicsButton;
import com.mikepenz.iconics.view.IconicsTextView;
import com.galridor.techmania.AdManager;
import com.galridor.techmania.ContainerActivity;
import com.galridor.techmania.Keys;
import com.galridor.techmania.PostContainerActivity;
import com.galridor.techmania.R;
import com.galridor.techmania.fragment.relatedpost.RelatedPostFragment;
import com.galridor.techmania.others.Utils;

import app.ui.posts.PostAuthorClickListener;
import app.ui.posts.PostBackClickListener;
import app.ui.posts.PostCategoryClickListener;
import app.ui.posts.SnackbarDismissClickListener;

import app.config.ConfigReader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PostFragment extends Fragment implements TextToSpeech.OnInitListener {

    public static final int DEFAULT_ZERO = 0;

    private PostViewModel mViewModel;

    private TextToSpeech tts;

    /**
     * Stays null until the first setPostData call, which is why the share, save and read handlers
     * check it before use.
     */
    private Post currentPost;

    /**
     * Image sources in document order, filled by setPostData. Position i matches the
     * imageClicked(i) handler written into the page.
     */
    private List<String> images = new ArrayList<>();

    private CoordinatorLayout post_coordinator;

    private TextView titleTextView, relatedPostTitle;
    private IconicsTextView metaContents;
    private View root;
    private IconicsButton commentBtn;
    private CardView mainContentCard;

    private FrameLayout aboveContent, belowContent;

    private ChipGroup chipGroup;

    private View loadingView, speakbutton, backbutton;
    private IconicsTextView copyright;

    /**
     * Marks a post as stored in the local database. It decides where onActivityCreated loads from,
     * hides chips and related posts, and skips reloading the featured image. The save button flips
     * it after each insert or delete.
     */
    public boolean offline;

    /**
     * Set in onCreate and read once in onCreateView to tint the comment, save and share buttons
     * white.
     */
    private boolean nightMode;

    private FloatingActionButton speakBtn;

    /**
     * Filled from the arguments in onCreateView. postId is used when slug is null. imageUrl and
     * title give a preview before the full post loads.
     */
    private int postId;
    private String imageUrl;
    private String title;
    private String slug;
    private ImageView featureImageView;

    private View backgroundLayer;
    private MaterialButton fontBtn, shareBtn, saveBtn;
    private CardView fontFormatLayout;

    /**
     * Kept so the font buttons can read and change the WebView's text zoom.
     */
    private WebSettings webSettings;

    private TextView fontBig, fontSmall;

    public boolean isVisible = false;

    private Toolbar toolbar;

    private WebView contentWebView;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private InterstitialAd mInterstitialAd;

    /**
     * Used when the post_theme config flag is true, giving the header card light colours to match
     * the light page style chosen in setPostData.
     */
    private void ChangeViewToLightColor(){

        mainContentCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        metaContents.setTextColor(getResources().getColor(R.color.dark_blue));
        titleTextView.setTextColor(getResources().getColor(R.color.blue_status_bar_color));

    }

    /**
     * Replaces the child fragment in relatedPostFrame on each call, so a repeated setPostData
     * swaps the list rather than stacking it. Offline posts hide the section title and load
     * nothing.
     */
    private void addRelatedPostsLayout() {

        if (offline) {
            relatedPostTitle.setVisibility(View.GONE);
            return;
        }
        RelatedPostFragment relatedPostFragment = RelatedPostFragment.newInstance(getCategoryString());
        getChildFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.relatedPostFrame, relatedPostFragment).addToBackStack(null).commit();
    }

    /**
     * Arrays.toString gives "[3, 7]" for categories 3 and 7, and stripping the first and last
     * character leaves "3, 7". An empty list gives "[]", which becomes "". Null categories return
     * null.
     */
    private String getCategoryString() {

        if (currentPost.getCategories()!=null) {
            Integer[] wordArray = currentPost.getCategories().toArray(new Integer[currentPost.getCategories().size()]);
            String s = Arrays.toString(wordArray);
            return s.substring(1, s.length() - 1);
        }
        return null;
    }

    /**
     * Two banners share one ad unit, one above and one below the content. Clearing the containers
     * first keeps a repeated call from adding more banners. Each container is made visible only
     * from its own onAdLoaded callback.
     */
    private void inflateAds() {

        aboveContent.removeAllViews();
        belowContent.removeAllViews();

        AdView adView = new AdView(getActivity());
        AdView adView1 = new AdView(getActivity());
        aboveContent.addView(adView);
        belowContent.addView(adView1);

        adView.setAdSize(AdManager.getAdSize((AppCompatActivity)getActivity()));
        adView1.setAdSize(AdManager.getAdSize((AppCompatActivity)getActivity()));

        adView.setAdUnitId(getString(R.string.admob_banner_ad_unit_id));
        adView1.setAdUnitId(getString(R.string.admob_banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                aboveContent.setVisibility(View.VISIBLE);
            }
        });


        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView1.loadAd(adRequest1);
        adView1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                belowContent.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Observes the stored post for this id. An empty result means the post is not saved, so it
     * falls back to the network path in loadPost.
     */
    private void loadOfflinePost(int postId) {

        PostDatabase.getAppDatabase(getContext()).postsDao().getPost(postId).observe(getViewLifecycleOwner(), posts -> {
            if (posts.size() > 0) {
                setPostData(posts.get(0));
            } else {
                loadPost();
            }
        });
    }

    /**
     * Shows the title and image passed in the arguments as a placeholder, then loads by id in the
     * configured blog language, "en" by default. Each non-null emission goes to setPostData.
     */
    private void loadPost() {
        if (imageUrl != null)
            Glide.with(getContext()).load(imageUrl).into(featureImageView);
        if (title != null)
            titleTextView.setText(Jsoup.parse(title).text());
        mViewModel =
                new ViewModelProvider(this).get(PostViewModel.class);
        mViewModel.getPost(postId, ConfigReader.getString(Keys.BLOG_LANGUAGE, "en")).observe(getViewLifecycleOwner(), post -> {
            if (post != null) {
                setPostData(post);
            }

        });
    }

    /**
     * Each overload writes only its own keys. onCreateView reads the rest as defaults: postId 0,
     * null strings, offline false.
     */
    public static PostFragment newInstance(int id) {
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putInt("postId", id);
        fragment.setArguments(args);
        return fragment;
    }


    public static PostFragment newInstance(int id, String title, String img) {
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putInt("postId", id);
        args.putString("title", title);
        args.putString("img", img);
        fragment.setArguments(args);
        return fragment;
    }

    public static PostFragment newInstance(int id, String title, String img, boolean offline) {
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putInt("postId", id);
        args.putString("title", title);
        args.putString("img", img);
        args.putBoolean("offline", offline);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A slug with no id makes onActivityCreated load by slug. This is how in-page links to the
     * site's own posts open, through PostContainerActivity.
     */
    public static PostFragment newInstance(String slug) {
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        args.putString("slug", slug);
        fragment.setArguments(args);
        return fragment;
    }


    private void populateChipGroup() {

        // Saved posts get no category chips. Chips of an earlier emission are dropped first.
        chipGroup.removeAllViews();
        if (!offline && currentPost != null) {
            // One chip per category detail. The click listener gets this fragment and the
            // category.
            for (CategoriesDetailItem category : currentPost.getCategoriesDetails()) {
                Chip chip = new Chip(getContext());
                chip.setText(category.getName());
                chip.setOnClickListener(new PostCategoryClickListener(this, category));
                chipGroup.addView(chip);
            }
        }
    }


    /**
     * Works as a toggle: a tap while speaking stops. Otherwise the rendered HTML is reduced to
     * plain text by Jsoup and spoken. QUEUE_FLUSH drops anything still queued.
     */
    private void readPost() {
        if (tts.isSpeaking()) {
            tts.stop();
        } else if (currentPost != null) {
            String postText = Jsoup.parse(currentPost.getContent().getRendered()).text();
            tts.speak(postText, TextToSpeech.QUEUE_FLUSH, null, null);
            showSnackbar(getResources().getString(R.string.text_to_speak_initializing_reader));
        }
    }

    /**
     * Central render step, called for every emission from the ViewModel or database. It needs the
     * views bound in onCreateView, and it sets currentPost first so that later handlers see this
     * post.
     */
    private void setPostData(Post post) {
        currentPost = post;
        // Offline posts keep the image shown from the arguments in onCreateView.
        if (currentPost.getFeaturedImgUrl() != null && !offline)
            Glide.with(getContext()).load(currentPost.getFeaturedImgUrl()).into(featureImageView);

        titleTextView.setText(Jsoup.parse(currentPost.getTitle().getRendered()).text());

        // The {faw-...} tokens are icon markers rendered by IconicsTextView. Tapping the line
        // opens the author through PostAuthorClickListener.
        String meta = "{faw-calendar} " + Utils.parseDate(currentPost.getModified()) + "   {faw-user} " + currentPost.getAuthorName();
        metaContents.setText(meta);
        metaContents.setOnClickListener(new PostAuthorClickListener(this, currentPost));
        populateChipGroup();
        addRelatedPostsLayout();

        // The count fills the placeholder in comments_text. The same button text becomes the title
        // of the comments screen.
        commentBtn.setText(String.format(getResources().getString(R.string.comments_text), String.valueOf(currentPost.getCommentCount())));
        commentBtn.setOnClickListener(v -> startActivity(new Intent(getContext(), ContainerActivity.class).putExtra("screen", "comments")
                .putExtra("postId", currentPost.getId()).putExtra("title", commentBtn.getText().toString())));


        // Both variants link defaultstyles.css and script.js, resolved from the assets folder
        // through the base URL given below. When post_theme is false, an inline style also forces
        // a dark background and white text on every element.
        String htmlContent = ConfigReader.getBoolean("post_theme", false) ? "<link rel=\"stylesheet\" href=\"defaultstyles.css\" ><script src=\"script.js\"></script>"
                : "<link rel=\"stylesheet\" href=\"defaultstyles.css\" ><script src=\"script.js\"></script><style>*{background-color:#12192c;color:#fff!important;}</style>";
        htmlContent += currentPost.getContent().getRendered();

        Document document = Jsoup.parse(htmlContent);

        // The selection holds element objects. The unwrapping below moves those same img elements
        // into each link's place, so the numbering loop still edits images that stay in the
        // document.
        Elements imgTagList = document.select("img");
        // Matches anchors whose href contains .jpg or .png anywhere, such as a full-size image
        // link around a thumbnail.
        Elements linkWithImgUrl = document.select("a[href*='.jpg'],a[href*='.png']");

        // Unwrap images that are wrapped in links to the image file
        for (Element element : linkWithImgUrl){
            Element imgTag = element.selectFirst("img");
            if (imgTag != null) {
                element.replaceWith(imgTag);
            }
        }

        // Numbers the images from zero in page order, so the first image gets imageClicked(0), and
        // its src lands at the same index in images.
        for (int i =0; i<imgTagList.size(); i++){
            images.add(imgTagList.get(i).attr("src"));
            imgTagList.get(i).attr("onclick", "imageClicked("+i+")");
        }


        // Links to the site itself are handed to the page script instead of being followed
        Elements alink = document.select("a[href^=\"https://site.example\"]");

        for (Element element : alink){

            Toast.makeText(getContext(), "Applied to link", Toast.LENGTH_LONG).show();

            String url = element.attr("href");
            // The href becomes "#" so a click runs the page script instead of navigating. The URL
            // goes through escapeJsString so that no quote or backslash in it can end the
            // single-quoted JavaScript string early.
            element.attr("onclick", "siteUrlClicked('"+escapeJsString(url)+"')");

            element.attr("href", "#");
            Log.e("PostFragment", element.html());
        }


        // With srcset removed, the WebView loads the plain src, which is the same URL stored in
        // images.
        Elements imgsSet = document.select("img[srcset]");
        for (Element img : imgsSet){
            img.removeAttr("srcset");

            Log.e("Tag", "Tag; "+img.toString());
        }




        // The featured image is already shown above the title, so the first img is removed if its
        // src equals that URL exactly. Any difference in the string, such as a size suffix, keeps
        // it.
        if (currentPost.getFeaturedImgUrl() != null){
            Element image = document.selectFirst("img");
            if (image != null && image.attr("src").equals(currentPost.getFeaturedImgUrl())){
                image.remove();
            }
        }

        loadingView.setVisibility(View.GONE);

        // A scheme-relative script URL would resolve against the file: base URL below, so it is
        // given an explicit https scheme.
        String data = document.html().replace("//www.instagram.com/embed.js", "https://www.instagram.com/embed.js");
        // The asset folder base URL lets the relative stylesheet and script links resolve to files
        // shipped in the app's assets.
        contentWebView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);

        // Link taps never navigate inside this WebView. Same-site URLs open a new post screen
        // using the last path segment as the slug, so a path ending /my-post/ gives "my-post". All
        // other URLs open the in-app webview screen. Only a failure to read the request URL
        // returns false and leaves the load to the WebView.
        contentWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url;

                try {
                    url = request.getUrl().toString();
                } catch (Exception e) {
                    return false;
                }
                if (url.contains("https://site.example")){
                    startActivity(new Intent(getContext(), PostContainerActivity.class).putExtra("slug", request.getUrl().getLastPathSegment()));
                    return true;
                }else{
                    Intent intent = new Intent(getContext(), ContainerActivity.class);
                    intent.putExtra("screen", "webview");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

                return true;
            }


        });


    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Attached to the fragment's root view. The close action dismisses it through
     * SnackbarDismissClickListener.
     */
    private void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(getResources().getString(R.string.snackbar_close_text), new SnackbarDismissClickListener(snackbar))
                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
    }

    /**
     * Runs after onCreateView, so the argument fields and views are ready. There are three
     * sources: the database when offline, the ViewModel by id and language when there is no slug,
     * otherwise the ViewModel by slug. Null emissions are ignored.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(PostViewModel.class);
        if (offline) {
            loadOfflinePost(postId);
        } else if (slug == null) {
            mViewModel.getPost(postId, ConfigReader.getString(Keys.BLOG_LANGUAGE, "en")).observe(getViewLifecycleOwner(), post -> {
                if (post != null) {
                    setPostData(post);
                }
            });
        } else {
            mViewModel.getPost(slug).observe(getViewLifecycleOwner(), post -> {
                if (post != null) {
                    setPostData(post);
                }
            });
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The delegate mode is a first guess. The switch then overwrites it for each of the three
        // named uiMode night values, so the current configuration decides in those cases.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            nightMode = true;
        } else {
            nightMode = false;
        }
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                nightMode = true;
                break;

            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                nightMode = false;
                break;
        }

        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which inflates the option menu with its
        // share item shown.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.option_menu, menu);
        menu.findItem(R.id.option_share).setVisible(true);
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The transparent theme is set on the activity before inflating the layout, only when
        // post_theme is on.
        if (getActivity()!=null && ConfigReader.getBoolean("post_theme", false)) getActivity().setTheme(R.style.AppTheme_Transparent);
        View view = inflater.inflate(R.layout.post_fragment, container, false);
        root = view;
        // Without arguments the host activity is finished. The fields stay at their defaults for
        // the rest of this call.
        if (getArguments() != null) {
            postId = getArguments().getInt("postId");
            imageUrl = getArguments().getString("img");
            title = getArguments().getString("title");
            slug = getArguments().getString("slug");
            offline = getArguments().getBoolean("offline", false);
        } else {
            getActivity().finish();
        }
        // A recreated view shuts down the earlier engine before making a new one. The new engine
        // reports to onInit on this fragment.
        if (tts != null) tts.shutdown();
        tts = new TextToSpeech(getContext(), this);

        post_coordinator = view.findViewById(R.id.post_coordinator);
        mainContentCard = view.findViewById(R.id.main_content_card);
        relatedPostTitle = view.findViewById(R.id.relatedPostTitle);
        aboveContent = view.findViewById(R.id.adViewAboveContent);
        belowContent = view.findViewById(R.id.adViewBelowContent);
        metaContents = view.findViewById(R.id.metaTextView);
        featureImageView = view.findViewById(R.id.featuredImage);
        titleTextView = view.findViewById(R.id.titleTextView);
        contentWebView = view.findViewById(R.id.contentWebView);
        chipGroup = view.findViewById(R.id.postDetailChipGroup);
        commentBtn = view.findViewById(R.id.commentsBtn);
        loadingView = view.findViewById(R.id.loading_layout);
        speakBtn = view.findViewById(R.id.speakBtn);
        speakbutton = view.findViewById(R.id.article_speak_button);
        backbutton = view.findViewById(R.id.article_backbutton);
        copyright = view.findViewById(R.id.article_copyright);


        speakbutton.setOnClickListener(v -> readPost());
        backbutton.setOnClickListener(new PostBackClickListener(this));

        // The year is read once, when the view is created.
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);

        String copyrightText = "{faw-copyright} "+ year + " " + getString(R.string.app_name);
        copyright.setText(copyrightText);

        webSettings = contentWebView.getSettings();
        contentWebView.getSettings().setJavaScriptEnabled(true);
        if (title != null)
            titleTextView.setText(Jsoup.parse(title).text());
        Glide.with(getContext()).load(imageUrl).into(featureImageView);

        backgroundLayer = view.findViewById(R.id.backgroundLayer);
        fontFormatLayout = view.findViewById(R.id.fontFormatLayout);
        fontBig = view.findViewById(R.id.fontBig);
        fontSmall = view.findViewById(R.id.fontSmall);
        fontBtn = view.findViewById(R.id.font);
        shareBtn = view.findViewById(R.id.shareBtn);
        saveBtn = view.findViewById(R.id.saveBtn);

        // Needs a loaded post, because SharePost reads its featured image URL, title and link.
        shareBtn.setOnClickListener(v -> {
            if (currentPost == null) {
                return;
            }
            new SharePost(getContext()).execute(currentPost.getFeaturedImgUrl());
            Toast.makeText(getContext(), "Choose the app to share with", Toast.LENGTH_SHORT).show();
        });

        // The offline flag doubles as the saved state. Saving inserts the post and deleting
        // removes it, each on an AsyncTask. The icon and snackbar change right away, without
        // waiting for the write to finish.
        saveBtn.setOnClickListener(v -> {
            if (!offline) {
                if (currentPost != null) {
                    new SavePost().execute(currentPost);
                    offline = true;
                    saveBtn.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                    showSnackbar(getResources().getString(R.string.post_saved_successfully));
                }
            } else {
                if (currentPost != null) {
                    new DeletePost().execute(currentPost);
                    offline = false;
                    saveBtn.setIcon(getResources().getDrawable(R.drawable.ic_save));
                    showSnackbar(getResources().getString(R.string.post_deleted_successfully));
                }
            }
        });


        // The dim layer sits behind the font panel, so tapping outside the panel closes both.
        backgroundLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundLayer.setVisibility(View.GONE);
                fontFormatLayout.setVisibility(View.GONE);
            }
        });

        fontBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                backgroundLayer.setVisibility(View.VISIBLE);
                fontFormatLayout.setVisibility(View.VISIBLE);
            }
        });


        contentWebView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fontFormatLayout.setVisibility(View.GONE);

            }
        });

        fontBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                webViewTextBigger();

            }
        });

        fontSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                webViewTextSmaller();

            }
        });


        // Opening a saved post shows the delete icon from the start, matching what the save button
        // does when offline is true.
        if (offline) {
            saveBtn.setIcon(getResources().getDrawable(R.drawable.ic_delete));
        }
        if (nightMode){
            commentBtn.setTextColor(getResources().getColor(R.color.md_white_1000));
            saveBtn.setIconTint(ContextCompat.getColorStateList(getContext(), R.color.md_white_1000));
            shareBtn.setIconTint(ContextCompat.getColorStateList(getContext(), R.color.md_white_1000));
        }

        if (AdManager.isShow(getContext())) {
            inflateAds();
        }

        if (ConfigReader.getBoolean("post_theme", false)) {

            ChangeViewToLightColor();

        }

        return view;
    }


    /**
     * Zoom moves in steps of 10, starting from the WebView's current value, 100 by default. Any
     * value up to 180 may grow, so the maximum is 190. Reaching the limit dims the bigger button,
     * and any successful step restores the smaller one.
     */
    private void webViewTextBigger() {

        if (webSettings.getTextZoom() <= 180) {

            webSettings.setTextZoom(webSettings.getTextZoom() + 10);

            fontSmall.setAlpha(1);
        } else {
            fontBig.setAlpha(0.1f);
            Toast.makeText(getContext(), "Too Enough", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Any value of 90 or more may shrink, so the minimum is 80. For example, 90 becomes 80, and
     * the next tap is refused and dims the smaller button.
     */
    private void webViewTextSmaller() {

        if (webSettings.getTextZoom() >= 90) {

            webSettings.setTextZoom(webSettings.getTextZoom() - 10);
            fontBig.setAlpha(1);
        } else {
            fontSmall.setAlpha(0.1f);
            Toast.makeText(getContext(), "Too Small", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops speech and frees the engine before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {

        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (tts != null) tts.shutdown();
    }

    /**
     * The language comes from the configured blog language tag, such as "en". Missing data or no
     * support for it is reported in a snackbar, but reading stays available.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.forLanguageTag(ConfigReader.getString(Keys.BLOG_LANGUAGE, "en")));
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                showSnackbar(getResources().getString(R.string.text_to_speak_language_not_supported));
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * Runs the database insert off the main thread, using the fragment's context.
     */
    public class SavePost extends AsyncTask<Post, Void, Void> {

        @Override
        public Void doInBackground(Post... posts) {
            PostDatabase.getAppDatabase(getContext()).postsDao().insertPost(posts[0]);
            return null;
        }
    }

    public class DeletePost extends AsyncTask<Post, Void, Void> {

        @Override
        public Void doInBackground(Post... posts) {
            PostDatabase.getAppDatabase(getContext()).postsDao().deletePost(posts[0]);
            return null;
        }
    }

    /**
     * Speech stops when the fragment pauses, and the WebView is paused with it. onResume resumes
     * the WebView.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tts.isSpeaking()) tts.stop();
        if (contentWebView != null) contentWebView.onPause();
    }

    /**
     * Returns false after closing an open font panel or dim layer, and true when neither was
     * showing.
     */
    public boolean isViewHide(){

        if(backgroundLayer.getVisibility()==View.VISIBLE || fontFormatLayout.getVisibility()==View.VISIBLE){
            backgroundLayer.setVisibility(View.GONE);
            fontFormatLayout.setVisibility(View.GONE);
            return false;
        }else
            return true;

    }

    @Override
    public void onResume() {
        super.onResume();

        if (contentWebView != null) contentWebView.onResume();

    }

    /**
     * Downloads the featured image at full size on a background thread. It then shares it through
     * a FileProvider content URI, with the post title and link as text.
     */
    public class SharePost extends AsyncTask<String, Void, File> {

        private final Context context;

        public SharePost(Context context) {
            this.context = context;
        }

        @Override
        public File doInBackground(String... params) {

            final String urls = params[0];
            try {

                // Download the image at its original size
                return Glide.with(context)
                        .downloadOnly()
                        .load(urls)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } catch (Exception e) {
                // On failure the method returns null, and onPostExecute then shares nothing.
                Log.w("SHARE", "Sharing  failed", e);
                return null;
            }
        }

        @Override
        public void onPostExecute(File resource) {
            if (resource == null) {
                return;
            }
            Toast.makeText(context, "Choose app to share with", Toast.LENGTH_SHORT).show();
            // The authority is the package name plus ".provider".
            Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", resource);
            share(imageUri);

        }

        private void share(Uri imageUri) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Reads currentPost at share time. The share button handler only starts this task once
            // a post is loaded.
            intent.putExtra(Intent.EXTRA_SUBJECT, currentPost.getTitle().getRendered());
            intent.putExtra(Intent.EXTRA_TEXT, currentPost.getTitle().getRendered()+"\n"+currentPost.getLink());
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(intent, "Share post"));
        }
    }

}
