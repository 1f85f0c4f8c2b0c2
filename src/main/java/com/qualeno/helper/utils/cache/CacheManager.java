package com.qualeno.helper.utils.cache;

import android.util.LruCache;

/**
 * The app's in-memory cache of loaded objects, by key, holding the 100 used last.
 */
public class CacheManager {

    public static final int MAX_ENTRIES = 100;

    private static final CacheManager INSTANCE = new CacheManager();

    private final LruCache<String, Object> cache = new LruCache<>(MAX_ENTRIES);

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }

    public Object get(String key) {
        return cache.get(key);
    }

    public void clear() {
        cache.evictAll();
    }

    /**
     * Frees the cache when the app's main screen goes away.
     */
    public void release() {
        clear();
    }
}
