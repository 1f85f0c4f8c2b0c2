/*
 * Keeps Parcelables by key in one process-wide LruCache created on the first getInstance; get
 * returns null for an absent or evicted key.
 */
package com.qualeno.baseui.manager;

import android.os.Parcelable;
import android.util.LruCache;

public class ParcelableCache {
    private LruCache<String, Parcelable> cache;
    private static ParcelableCache instance;

    public static ParcelableCache getInstance() {
        if (instance == null) {
            instance = new ParcelableCache();
        }
        return instance;
    }

    private ParcelableCache() {
        // LruCache counts each entry as 1 unless sizeOf is overridden, so this limit is 10 * 1024
        // * 1024 entries, not bytes.
        cache = new LruCache<>(10 * 1024 * 1024);
    }

    public void put(String key, Parcelable bean) {
        cache.put(key, bean);
    }

    public Parcelable get(String key) {
        return cache.get(key);
    }
}
