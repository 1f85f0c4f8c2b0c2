/*
 * Glide module that sets the decode format, sizes the in-memory bitmap pool and resource cache
 * from the device's memory class, plugs in a DiskCacheFactory built from this module and the
 * context, and registers a GlideUrl-to-InputStream loader from GlideModelLoaders.
 */
package com.qualeno.imageloader;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

public class GlideConfiguration implements GlideModule {

    //缓存圖片的最大容量, 50MB
    private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;
    //缓存圖片的目錄
    private static final String IMAGE_CACHE_FOLDER_NAME = "imageCache";

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The bitmap pool and the memory cache each get the full size from getMaxCacheSize, so
        // together they can hold twice that amount.
        builder.setDecodeFormat(DecodeFormat.DEFAULT)
            .setBitmapPool(new LruBitmapPool(getMaxCacheSize(context)))
            .setMemoryCache(new LruResourceCache(getMaxCacheSize(context)))
            .setDiskCache(new DiskCacheFactory(this, context));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(GlideUrl.class, InputStream.class, new GlideModelLoaders.StreamModelLoaderFactory());
    }

    /**
     * Maps the per-app memory class, in megabytes, to a cache size in bytes by tiers. For example,
     * a memory class of 128 gives 128 MB, which is not under 128 MB but is under 192 MB, so 20 MB
     * is returned. Anything under 64 MB gets 10 MB, and 256 MB or more gets 30 MB.
     */
    private static int getMaxCacheSize(Context context) {
        final int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
            .getMemoryClass();
        final int maxSize = Math.min(memoryClass * (1024 * 1024), Integer.MAX_VALUE);
        final int cache;
        if (maxSize < 32 * 1024 * 1024) {
            cache = 10 * 1024 * 1024;
        } else if (maxSize < 64 * 1024 * 1024) {
            cache = 10 * 1024 * 1024;
        } else if (maxSize < 128 * 1024 * 1024) {
            cache = 15 * 1024 * 1024;
        } else if (maxSize < 192 * 1024 * 1024) {
            cache = 20 * 1024 * 1024;
        } else if (maxSize < 256 * 1024 * 1024) {
            cache = 25 * 1024 * 1024;
        } else {
            cache = 30 * 1024 * 1024;
        }
        return cache;
    }
}
