/*
 * Registers offline-download urls with Router.map: ten go to Activity classes for listing, editing
 * and in-progress downloads, and two go to router instances from the download queue package.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.news.download.activity.DownloadArticleListActivity;

public final class RouterInit_Download {
    public static final void init() {
        // Only DownloadArticleListActivity is imported; the rest are written with full package
        // names, which makes no difference to the mapping.
        Router.map("wscn://qualeno.com/download/article-list", DownloadArticleListActivity.class);
        Router.map("wscn://qualeno.com/downloading/article-list", com.qualeno.news.download.activity.DownloadingArticleListActivity.class);
        Router.map("wscn://qualeno.com/download/purchased/premium", com.qualeno.news.download.activity.DownLoadPurchasedPremiumActivity.class);
        // nativeapp/download maps to DownloadOfflineActivity, which is a different screen from the
        // one for download/article-list above.
        Router.map("wscn://qualeno.com/nativeapp/download", com.qualeno.news.download.activity.DownloadOfflineActivity.class);
        // These two entries register objects rather than classes; each object is built once per
        // init call.
        Router.map("wscn://qualeno.com/add/audio/video/to/queue/action", new com.qualeno.news.download.queue.AudioVideoDownloadRouter());
        Router.map("wscn://qualeno.com/add/premium/article/to/queue/action", new com.qualeno.news.download.queue.TopicExtraRouter());
        Router.map("wscn://qualeno.com/edit/offline/premium-list", com.qualeno.news.download.activity.EditOfflinePremiumListActivity.class);
        Router.map("wscn://qualeno.com/download/audio/video/group", com.qualeno.news.download.activity.AudioVideoGroupActivity.class);
        Router.map("wscn://qualeno.com/edit/offline/audio/video/group", com.qualeno.news.download.activity.EditAudioVideoGroupActivity.class);
        Router.map("wscn://qualeno.com/offline/article-list", com.qualeno.news.download.activity.OfflineArticleListActivity.class);
        Router.map("wscn://qualeno.com/edit/offline/audio/video/list", com.qualeno.news.download.activity.EditOfflineAudioVideoActivity.class);
        Router.map("wscn://qualeno.com/downloading/audio/video/list", com.qualeno.news.download.activity.DownloadingAudioVideoListActivity.class);
    }
}
