/*
 * Singleton holding Realm queries over downloaded file rows. All of them keep audio or video rows,
 * and all but queryFinishedDownloads also require state 30. The two topic-level queries cache
 * their RealmResults in fields and reuse them until those become invalid or unmanaged, or until
 * clearCache drops both. The others run a fresh query on every call.
 */
package com.qualeno.news.download.model;

import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.news.download.DownloadRealmManager;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;


public class DownloadFileQuery {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static DownloadFileQuery instance = new DownloadFileQuery();

    public static DownloadFileQuery getInstance() {
        return instance;
    }

    private DownloadFileQuery() {

    }

    // Cached results are rebuilt once they are no longer valid or managed
    public RealmResults<DownloadFileRealmEntity> queryDownloadedTopics(Realm realm) {
        // The cached result stays bound to the Realm passed on the call that built it. Later calls
        // with a different Realm get that older result for as long as it remains valid. It yields
        // one row per non-empty topicId.
        if (downloadedQuery == null || !downloadedQuery.isValid() || !downloadedQuery.isManaged()) {
            downloadedQuery = realm.where(DownloadFileRealmEntity.class)
                    .equalTo("state", Integer.valueOf(30))
                    .beginGroup()
                    .equalTo("content_type", "audio").or()
                    .equalTo("content_type", "video")
                    .endGroup()
                    .isNotNull("topicId")
                    .isNotEmpty("topicId")
                    .distinct("topicId")
                    .findAll();
        }
        return downloadedQuery;
    }

    public RealmResults<DownloadFileRealmEntity> queryTopicsDescending(Realm realm) {
        // Same state and type filters, but only rows whose topicId is empty or null, sorted by
        // topicId descending. It is cached under the same rebuild rule as the topic query above.
        if (topicQuery == null || !topicQuery.isValid() || !topicQuery.isManaged()) {
            topicQuery = realm.where(DownloadFileRealmEntity.class)
                    .equalTo("state", Integer.valueOf(30))
                    .beginGroup()
                    .equalTo("content_type", "audio").or()
                    .equalTo("content_type", "video")
                    .endGroup().beginGroup()
                    .isEmpty("topicId")
                    .or()
                    .isNull("topicId")
                    .endGroup()
                    .findAll()
                    .sort("topicId", Sort.DESCENDING);
        }
        return topicQuery;
    }


    public RealmResults<DownloadFileRealmEntity> queryTopicArticles(Realm realm, String topicId) {
        // Not cached: returns one topic's audio and video rows with state 30, sorted by articleId
        // descending.
        return realm.where(DownloadFileRealmEntity.class)
                .equalTo("state", Integer.valueOf(30))
                .beginGroup()
                .equalTo("content_type", "audio").or()
                .equalTo("content_type", "video")
                .endGroup()
                .equalTo("topicId", topicId)
                .findAll()
                .sort("articleId", Sort.DESCENDING);
    }


    public RealmResults<DownloadFileRealmEntity> queryTopicAudioArticles(Realm realm, String topicId) {
        // Same as queryTopicArticles but limited to audio rows.
        return realm.where(DownloadFileRealmEntity.class)
                .equalTo("state", Integer.valueOf(30))
                .equalTo("content_type", "audio")
                .equalTo("topicId", topicId)
                .findAll()
                .sort("articleId", Sort.DESCENDING);
    }

    public RealmResults<DownloadFileRealmEntity> queryFinishedDownloads() {
        // Uses DownloadRealmManager's Realm rather than a caller's. It selects rows with progress
        // below 100 regardless of state, keeps one row per downloadUrl and orders them by
        // ascending downloadTime.
        return DownloadRealmManager.getInstance().getRealm()
                .where(DownloadFileRealmEntity.class)
                .lessThan("progress", 100)
                .beginGroup()
                .equalTo("content_type", "audio").or()
                .equalTo("content_type", "video")
                .endGroup().distinct("downloadUrl")
                .findAll()
                .sort("downloadTime", Sort.ASCENDING);
    }


    /**
     * Forces both cached queries to be rebuilt on their next call against the Realm passed then.
     * The validity checks alone would keep returning results from the old Realm.
     */
    public void clearCache() {
        topicQuery = null;
        downloadedQuery = null;

    }

    private RealmResults<DownloadFileRealmEntity> downloadedQuery;
    private RealmResults<DownloadFileRealmEntity> topicQuery;
}
