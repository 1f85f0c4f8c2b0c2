/*
 * Configures the Glide image loader. Options come unchanged from GlideConfiguration, and
 * registerComponents swaps in an OkHttp client for loading GlideUrl models as InputStreams.
 */
package com.qualeno.news.lazyload;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.qualeno.imageloader.GlideConfiguration;
import com.qualeno.imageloader.GlideModelLoaders;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class GlideWrapConfiguration extends GlideConfiguration {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Reads get 30 seconds, three times the 10-second connect and write limits.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS);

        // The Stetho network interceptor is added only on API 19 (KitKat) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            okHttpBuilder.addNetworkInterceptor(new StethoInterceptor());
        }

        OkHttpClient okHttpClient = okHttpBuilder.build();
        // Registers the factory from GlideModelLoaders, so Glide fetches GlideUrl data through
        // this client.
        glide.register(GlideUrl.class, InputStream.class, new GlideModelLoaders.StreamModelLoaderFactory(okHttpClient));
    }
}
