/*
 * Registers two fragment classes with ClassFactory, each under its own fixed route string: one for
 * cached audio and video, one for the premium cache.
 */
package com.qualeno.news.download;

import com.qualeno.global.factory.ClassFactory;
import com.qualeno.news.download.fragment.AudioVideoFragment;
import com.qualeno.news.download.fragment.PremiumCacheFragment;

public class DownloadRoutes {
    public static void registerRoutes() {
        ClassFactory.register("wscn://qualeno.com/cache/audio/video/action", AudioVideoFragment.class);
        ClassFactory.register("wscn://qualeno.com/cache/premium/fragment/action", PremiumCacheFragment.class);
    }
}
