/*
 * Static facade over Glide for the app. Each method forwards to the matching Glide static method.
 * The with overloads return request managers tied to the lifecycle of the given context, activity,
 * fragment or view, cast to GlideRequests. The init and tearDown methods replace or reset the
 * Glide singleton and are marked for use in tests.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;
import java.util.Objects;

/**
 * The entry point for interacting with Glide for Applications with one or more @{link com.bumptech.glide.annotation.GlideExtension}s.
 */
// Public API.
@SuppressWarnings({"unused", "deprecation"})
public final class GlideApp {
    // Private so the class is used only through its static methods.
    private GlideApp() { }

    /**
     * @See {@link com.bumptech.glide.Glide#get(android.content.Context)}.
     */
    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#getPhotoCacheDir(android.content.Context)}.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Uses the same folder name that FragmentSettings measures for its cache size summary.
        return Glide.getPhotoCacheDir(context, "image_manager_disk_cache");
    }

    /**
     * @See {@link com.bumptech.glide.Glide#getPhotoCacheDir(android.content.Context, String)}.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#init(Context,
     * com.bumptech.glide.GlideBuilder)}.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Sets up the Glide singleton from the given builder instead of the default configuration.
        Glide.init(context, builder);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#init(com.bumptech.glide.Glide)}.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide) {
        // Installs an already built Glide instance as the singleton.
        Glide.init(glide);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#tearDown()}
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Resets the singleton so a later call builds a fresh instance.
        Glide.tearDown();
    }

    /**
     * @See {@link com.bumptech.glide.Glide#with(android.content.Context)}.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast succeeds only when Glide's request manager factory creates GlideRequests
        // instances; otherwise it throws ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#with(android.app.Activity)}.
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        // Fails fast with a NullPointerException carrying this message, for example when a
        // fragment passes a null getActivity() result.
        Objects.requireNonNull(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#with(android.app.Fragment)}.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        // Platform fragments are deprecated, so this overload keeps the deprecation annotations.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#with(androidx.fragment.app.Fragment)}.
     */
    @NonNull
    public static GlideRequests with(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#with(androidx.fragment.app.FragmentActivity)}.
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @See {@link com.bumptech.glide.Glide#with(android.view.View)}
     */
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // Glide ties the request to the fragment or activity that holds the view.
        return (GlideRequests) Glide.with(view);
    }
}
