package com.qualeno.advertisement.manager;

import com.qualeno.advertisement.resource.IvankaAdCache;

import java.util.Arrays;

/**
 * Fills the channel ad cache at start: one ad for each live channel whose list shows one
 * (IvankaAdCache).
 */
public class AdCacheManager {

    public static void init() {
        IvankaAdCache.getInstance().loadAds(Arrays.asList(IvankaAdCache.GLOBAL_CHANNEL,
                IvankaAdCache.HK_STOCK_CHANNEL_LIST, IvankaAdCache.US_STOCK_CHANNEL_LIST));
    }
}
