package com.galridor.techmania;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.util.Util;

import java.io.File;
import java.util.Objects;

/**
 * The entry point for interacting with Glide for Applications with one or more @{link com.bumptech.glide.annotation.GlideExtension}s.
 */
// Public API.
@SuppressWarnings({"unused", "deprecation"})
public final class GlideApp {
    // Holds only static methods, so it is never instantiated.
    private GlideApp() { }

    /**
     * @See {@link com.bumptech.glide.Glide#get(android.content.Context)}.
     */
    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.a(context);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#getPhotoCacheDir(android.content.Context)}.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // The fixed default folder name; FragmentSettings measures this same folder under the
        // cache dir.
        return Glide.d(context, "image_manager_disk_cache");
    }

    /**
     * @See {@link com.bumptech.glide.Glide#getPhotoCacheDir(android.content.Context, String)}.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.d(context, cacheName);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#init(Context,
     * com.bumptech.glide.GlideBuilder)}.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        // This is fetched before the lock. Only the check on Glide.n and the replacement run under
        // the Glide.class monitor, so two concurrent init calls cannot interleave between them.
        GeneratedAppGlideModule generatedAppGlideModule = Glide.b(context);
        synchronized (Glide.class) {
            if (Glide.n != null) {
                Glide.g();
            }
            Glide.f(context, builder, generatedAppGlideModule);
        }
    }

    /**
     * @See {@link com.bumptech.glide.Glide#init(com.bumptech.glide.Glide)}.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide) {
        synchronized (Glide.class) {
            if (Glide.n != null) {
                Glide.g();
            }
            // The given instance is installed as is, after any existing one has been passed to
            // Glide.g().
            Glide.n = glide;
        }
    }

    /**
     * @See {@link com.bumptech.glide.Glide#tearDown()}
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.g();
    }

    /**
     * @See {@link com.bumptech.glide.Glide#with(android.content.Context)}.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // Every with overload casts its result; if the returned manager is not a GlideRequests, a
        // ClassCastException is thrown.
        return (GlideRequests) Glide.i(context);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#with(android.app.Activity)}.
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        // A null activity fails here with this message, before any lookup.
        Objects.requireNonNull(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        return (GlideRequests) Glide.a(activity).j.e(activity);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#with(android.app.Fragment)}.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.e(fragment.getActivity()).f(fragment);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#with(androidx.fragment.app.Fragment)}.
     */
    @NonNull
    public static GlideRequests with(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) Glide.e(fragment.getContext()).h(fragment);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#with(androidx.fragment.app.FragmentActivity)}.
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.j(activity);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#with(android.view.View)}
     */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        RequestManagerRetriever retriever = Glide.e(view.getContext());
        RequestManager requestManager;
        // When Util.g() is true, no fragment lookup happens and the view's application context is
        // used.
        if (!Util.g()) {
            Objects.requireNonNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = RequestManagerRetriever.a(view.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    androidx.fragment.app.Fragment supportFragment = null;
                    // retriever.i is shared between calls. It is cleared before being filled from
                    // the support fragments and again afterwards, so stale entries never match and
                    // no views are held after return.
                    retriever.i.clear();
                    RequestManagerRetriever.c(fragmentActivity.getSupportFragmentManager().getFragments(), retriever.i);
                    View content = fragmentActivity.findViewById(android.R.id.content);
                    // Walk up the view hierarchy until a fragment owning the view is found
                    for (; !view.equals(content); view = (View) view.getParent()) {
                        supportFragment = retriever.i.get(view);
                        if (supportFragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.i.clear();
                    // With no owning fragment found, the manager is taken at the activity level.
                    requestManager = supportFragment != null ? retriever.h(supportFragment) : retriever.i(fragmentActivity);
                } else {
                    Fragment fragment = null;
                    retriever.j.clear();
                    // This is the same lookup for framework fragments, using the separate map
                    // retriever.j, which is also cleared before and after.
                    retriever.b(activity.getFragmentManager(), retriever.j);
                    View content = activity.findViewById(android.R.id.content);
                    // Walk up the view hierarchy until a fragment owning the view is found
                    for (; !view.equals(content); view = (View) view.getParent()) {
                        fragment = retriever.j.get(view);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    retriever.j.clear();
                    requestManager = fragment == null ? retriever.e(activity) : retriever.f(fragment);
                }
            } else {
                // A context that yields no activity falls back to the application context.
                requestManager = retriever.g(view.getContext().getApplicationContext());
            }
        } else {
            requestManager = retriever.g(view.getContext().getApplicationContext());
        }
        return (GlideRequests) requestManager;
    }
}
