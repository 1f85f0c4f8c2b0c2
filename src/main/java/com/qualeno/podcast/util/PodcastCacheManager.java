/*
 * Manages downloaded podcast audio recorded in Realm. A podcast download is a row whose fileName
 * is PODCAST followed by a JSON PodcastCacheItemEntity, with state 30 and content_type audio.
 * getCachedItems parses those rows into a list, clearExpired deletes the ones whose entity time is
 * a week or older, and removeCache deletes chosen entries. Each deletion removes the saved file,
 * the DownloadManager record and the Realm row, inside a Realm transaction.
 */
package com.qualeno.podcast.util;

import com.alibaba.fastjson.JSON;
import com.pelviza.download.DownloadManager;
import com.qualeno.data.table.DownloadFileRealmEntity;
import com.qualeno.global.preferences.ObservableList;
import com.qualeno.podcast.model.PodcastCacheItemEntity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.List;

public class PodcastCacheManager {

    /**
     * 获取已缓存的播客数据
     */
    public static ObservableList<PodcastCacheItemEntity> getCachedItems() {
        try {
            Realm mRealm = Realm.getDefaultInstance();
            RealmResults<DownloadFileRealmEntity> realmResults = mRealm
                    .where(DownloadFileRealmEntity.class)
                    .beginsWith("fileName", "PODCAST")
                    .equalTo("state", Integer.valueOf(30))
                    .equalTo("content_type", "audio")
                    .findAll();
            ObservableList<PodcastCacheItemEntity> items = new ObservableList<>();
            try {
                for (DownloadFileRealmEntity temp : realmResults) {
                    // 去掉fileName中"PODCAST"前缀后为json内容
                    items.add(JSON.parseObject(temp.getFileName().substring(7), PodcastCacheItemEntity.class));
                }
            } finally {
                // Closed even if parsing throws; the catch then returns an empty list.
                mRealm.close();
            }
            return items;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ObservableList<>();
    }


    public static void clearExpired() {
        Realm mRealm = Realm.getDefaultInstance();
        // Queried outside the transaction but iterated inside it on the same thread and Realm
        // instance, so the results stay usable there.
        final RealmResults<DownloadFileRealmEntity> realmResults = mRealm
                .where(DownloadFileRealmEntity.class)
                .beginsWith("fileName", "PODCAST")
                .equalTo("state", Integer.valueOf(30))
                .equalTo("content_type", "audio")
                .findAll();
        // executeTransaction commits all row deletions together, or cancels them if deleteExpired
        // throws; files and download records already removed before a throw are not restored.
        mRealm.executeTransaction(realm -> deleteExpired(realmResults, realm));
        mRealm.close();
    }

    private static void deleteExpired(RealmResults<DownloadFileRealmEntity> realmResults, Realm realm) {
        for (DownloadFileRealmEntity temp : realmResults) {
            // A row whose JSON parses to null is kept, because isExpired returns false for null.
            PodcastCacheItemEntity entity = JSON.parseObject(temp.getFileName().substring(7), PodcastCacheItemEntity.class);
            if (isExpired(entity)) {
                File file = new File(DownloadManager.INSTANCE.getDownloadModel(temp.getDownloadUrl()).getSavePath());
                file.delete();
                DownloadManager.INSTANCE.removeDownload(temp.getDownloadUrl());
                temp.deleteFromRealm();
            }
        }
    }

    // 缓存超过7天即过期
    private static boolean isExpired(PodcastCacheItemEntity entity) {
        // 604800000 ms is 7 * 24 * 60 * 60 * 1000, so an item saved exactly seven days ago already
        // counts as expired.
        return (entity != null && System.currentTimeMillis() - entity.time >= 604800000L);
    }

    public static void removeCache(List<PodcastCacheItemEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.executeTransaction(realm -> removeFromRealm(list, realm));
        mRealm.close();
    }

    private static void removeFromRealm(List list, Realm realm) {
        for (PodcastCacheItemEntity model : (List<PodcastCacheItemEntity>) list) {
            File file = new File(DownloadManager.INSTANCE.getDownloadModel(model.audio_url).getSavePath());
            file.delete();
            DownloadManager.INSTANCE.removeDownload(model.audio_url);
            // Deletes every PODCAST row with this download URL, whatever its state, so duplicate
            // rows for one URL go together.
            realm.where(DownloadFileRealmEntity.class).equalTo("downloadUrl", model.audio_url).beginsWith("fileName", "PODCAST").findAll().deleteAllFromRealm();
        }
    }
}
