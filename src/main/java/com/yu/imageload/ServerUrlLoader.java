/*
 * Replaces Glide's network loader for GlideUrl models with one that passes every URL through
 * HttpConnectUtil.toServer before fetching. The fetching itself is done by an inner
 * HttpUrlGlideUrlLoader, so only the address changes. register must run before the first image
 * load, since it swaps the factory that Glide uses from then on.
 */
package com.yu.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.yu.utils.HttpConnectUtil;

import java.io.InputStream;

/**
 * Glide's loader of http(s) images: every {@code http://203.0.113.x:8399} URL, also those that screens
 * hand to Glide directly, goes to the server named by {@code qssd.server} (HttpConnectUtil.toServer).
 */
public class ServerUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final HttpUrlGlideUrlLoader http = new HttpUrlGlideUrlLoader();

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // The rewritten string is wrapped in a new GlideUrl, so Glide caches and fetches under the
        // rewritten address.
        return http.getResourceFetcher(new GlideUrl(HttpConnectUtil.toServer(model.toStringUrl())), width, height);
    }

    /** Makes Glide load every URL through this loader. */
    public static void register(Context context) {
        Glide.get(context).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new ServerUrlLoader();
            }

            @Override
            public void teardown() {
            }
        });
    }
}
