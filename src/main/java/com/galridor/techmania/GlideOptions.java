package com.galridor.techmania;

import com.bumptech.glide.request.RequestOptions;

/**
 * Request options type that {@link GlideRequests} keeps as its default options.
 */
@SuppressWarnings({"unused", "deprecation"})
public final class GlideOptions extends RequestOptions implements Cloneable {
}
