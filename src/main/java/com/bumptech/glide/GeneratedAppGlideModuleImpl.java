/*
 * Forwards Glide's module callbacks to one CustomCachingGlideModule instance made in the
 * constructor. Options, component registration and the manifest-parsing flag all come from that
 * instance, while request managers come from a GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galridor.techmania.CustomCachingGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Glide's glue to the app's module: Glide loads this class by name, applies
 * {@link CustomCachingGlideModule} through it and builds its request managers as GlideRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final CustomCachingGlideModule appGlideModule;

  /**
   * The Context argument is not used; the wrapped module is built with no arguments.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new CustomCachingGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no other module class is skipped.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // A new factory on each call; it has no fields, so every instance behaves the same.
    return new GeneratedRequestManagerFactory();
  }
}
