package com.galridor.techmania;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

/**
 * Configuration class for set up Glide's default options.
 * <p>
 * This is where you'll be able to customize Glide DiskCache & MemoryCache.
 */
public class CustomCachingGlideModule extends AppGlideModule {
    // Apply options to the builder here.
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 50 * 1024 * 1024 is evaluated in int and then widened to long, giving 52,428,800 bytes;
        // a factor above 2047 MB would overflow before widening.
        long calculatedSize = 50 * 1024 * 1024; // Approximately 50MB.
        // Memory cache and disk cache share the same size limit
        builder.setMemoryCache(new LruResourceCache(calculatedSize));
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, calculatedSize));

        // Default request options applied to every load
        builder.setDefaultRequestOptions(requestOptions(context));
    }

    private static RequestOptions requestOptions(Context context) {
        return new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .encodeFormat(Bitmap.CompressFormat.PNG)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .dontTransform();
    }
}
