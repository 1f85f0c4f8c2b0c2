package com.qualeno.news.lazyload;

import android.content.Context;
import android.os.Build;

import b.an;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.qualeno.imageloader.GlideConfiguration;
import com.qualeno.imageloader.GlideModelLoaders;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Glide setup that loads GlideUrl streams through a dedicated HTTP client instead of the default
 * loader.
 */
public class GlideWrapConfiguration extends GlideConfiguration {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // The client uses three timeouts of 10, 10 and 30 seconds for image requests.
        an.a_2 okHttpBuilder = new an.a_2()
                .a(10L, TimeUnit.SECONDS)
                .c(10L, TimeUnit.SECONDS)
                .b(30L, TimeUnit.SECONDS);

        // Stetho debugging interception is added only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            okHttpBuilder.b(new StethoInterceptor());
        }

        an okHttpClient = okHttpBuilder.c();
        // Registering for GlideUrl to InputStream routes every URL image load through this client.
        glide.register(GlideUrl.class, InputStream.class, new GlideModelLoaders.StreamModelLoaderFactory(okHttpClient));
    }
}
