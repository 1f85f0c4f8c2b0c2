/*
 * Binds podcast URLs in Router: three go to list, cache and playback Activity classes, and the
 * audio-pause action goes to a PausePlayRouteCallback object created at init.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.podcast.activity.PodcastCacheActivity;
import com.qualeno.podcast.activity.PodcastListActivity;
import com.qualeno.podcast.activity.PodcastPlayActivity;
import com.qualeno.podcast.route.PausePlayRouteCallback;

/**
 * 播客页面路由区域
 */
public final class RouterInit_Podcast {

    public static final void init() {
        Router.map("wscn://qualeno.com/content/audition", PodcastListActivity.class);
        //缓存音频列表
        Router.map("https://qualeno.com/podcast/cache", PodcastCacheActivity.class);
        // The premium audios list path is bound to PodcastPlayActivity, not to the list Activity
        // mapped above.
        Router.map("wscn://qualeno.com/premium/audios/list", PodcastPlayActivity.class);
        //暂停音频
        Router.map("wscn://qualeno.com/media/audio/pause", new PausePlayRouteCallback());
    }

}
