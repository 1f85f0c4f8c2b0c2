package com.qualeno.imageloader;

import android.content.Context;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;

import okhttp3.OkHttpClient;

/**
 * Starts the image loader on the app's own OkHttp client, so images share its connections, DNS
 * and interceptors.
 */
public class ImageLoaderHelper {

    public static void init(Context context, OkHttpClient client) {
        ImageLoader.init(context, ImageLoader.defaultConfig(context.getApplicationContext())
                .setNetworkFetcher(new OkHttpNetworkFetcher(client))
                .build());
    }

    /** Same as ImageLoader.loadImage. */
    public static void loadImage(String url, WscnImageView view, int placeholder) {
        ImageLoader.loadImage(url, view, placeholder);
    }
}
