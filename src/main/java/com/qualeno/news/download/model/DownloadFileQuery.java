package com.qualeno.news.download.model;

import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.news.download.DownloadRealmManager;

import io.realm.ab;
import io.realm.ao;
import io.realm.ar;


/**
 * Singleton that holds cached Realm results and rebuilds them when they are invalid.
 */
public class DownloadFileQuery {
    private static DownloadFileQuery instance = new DownloadFileQuery();

    public static DownloadFileQuery getInstance() {
        return instance;
    }

    private DownloadFileQuery() {

    }

    // Cached results are rebuilt once they are no longer valid or managed
    public ao<DownloadFileRealmEntity> queryDownloadedTopics(ab realm) {
        if (downloadedQuery == null || !downloadedQuery.isValid() || !downloadedQuery.isManaged()) {
            downloadedQuery = realm.b(DownloadFileRealmEntity.class)
                    .a("state", Integer.valueOf(30))
                    .b()
                    .a("content_type", "audio").d()
                    .a("content_type", "video")
                    .c()
                    .b("topicId")
                    .d("topicId")
                    .m("topicId")
                    .h();
        }
        return downloadedQuery;
    }

    /**
     * Cached the same way as queryDownloadedTopics, sorted by topicId in descending order.
     */
    public ao<DownloadFileRealmEntity> queryTopicsDescending(ab realm) {
        if (topicQuery == null || !topicQuery.isValid() || !topicQuery.isManaged()) {
            topicQuery = realm.b(DownloadFileRealmEntity.class)
                    .a("state", Integer.valueOf(30))
                    .b()
                    .a("content_type", "audio").d()
                    .a("content_type", "video")
                    .c().b()
                    .c("topicId")
                    .d()
                    .a("topicId")
                    .c()
                    .h()
                    .a("topicId", ar.DESCENDING);
        }
        return topicQuery;
    }


    /**
     * Not cached, so each call runs a new query. Only audio or video entries with state 30 are
     * returned, newest articleId first.
     */
    public ao<DownloadFileRealmEntity> queryTopicArticles(ab realm, String topicId) {
        return realm.b(DownloadFileRealmEntity.class)
                .a("state", Integer.valueOf(30))
                .b()
                .a("content_type", "audio").d()
                .a("content_type", "video")
                .c()
                .a("topicId", topicId)
                .h()
                .a("articleId", ar.DESCENDING);
    }


    public ao<DownloadFileRealmEntity> queryTopicAudioArticles(ab realm, String topicId) {
        return realm.b(DownloadFileRealmEntity.class)
                .a("state", Integer.valueOf(30))
                .a("content_type", "audio")
                .a("topicId", topicId)
                .h()
                .a("articleId", ar.DESCENDING);
    }

    /**
     * Uses the manager's realm rather than a caller-supplied one, and orders entries by
     * downloadTime, oldest first.
     */
    public ao<DownloadFileRealmEntity> queryFinishedDownloads() {
        return DownloadRealmManager.getInstance().getRealm()
                .b(DownloadFileRealmEntity.class)
                .c("progress", 100)
                .b()
                .a("content_type", "audio").d()
                .a("content_type", "video")
                .c().m("downloadUrl")
                .h()
                .a("downloadTime", ar.ASCENDING);
    }


    /**
     * Dropping the references makes the next query build fresh results.
     */
    public void clearCache() {
        topicQuery = null;
        downloadedQuery = null;

    }

    private ao<DownloadFileRealmEntity> downloadedQuery;
    private ao<DownloadFileRealmEntity> topicQuery;
}
