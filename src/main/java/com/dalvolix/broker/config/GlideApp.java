/*
 * Gathers a URL and Glide request options through chained calls and builds the real Glide request
 * only in into, so nothing loads until then.
 */
package com.dalvolix.broker.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * The chained Glide request that GlideUtil builds: load, then options, then into.
 */
public final class GlideApp {

    private final Context context;
    private String url;
    /**
     * Starts with default options; each option method below adds to it.
     */
    private RequestOptions options = new RequestOptions();

    private GlideApp(Context context) {
        this.context = context;
    }

    public static GlideApp with(Context context) {
        return new GlideApp(context);
    }

    public GlideApp load(String url) {
        this.url = url;
        return this;
    }

    public GlideApp dontAnimate() {
        // The result is assigned back, so the change holds whether RequestOptions returns itself
        // or a copy.
        options = options.dontAnimate();
        return this;
    }

    public GlideApp placeholder(Drawable drawable) {
        options = options.placeholder(drawable);
        return this;
    }

    public GlideApp placeholder(int resourceId) {
        options = options.placeholder(resourceId);
        return this;
    }

    @SafeVarargs
    public final GlideApp transforms(Transformation<Bitmap>... transformations) {
        options = options.transforms(transformations);
        return this;
    }

    public ViewTarget<ImageView, Drawable> into(ImageView imageView) {
        // The gathered options are applied in one step to a request for url.
        RequestBuilder<Drawable> request = Glide.with(context).load(url).apply(options);
        return request.into(imageView);
    }
}
