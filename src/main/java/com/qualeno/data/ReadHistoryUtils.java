/*
 * Saves a read news item as a Realm history row keyed by its id, holding the item as JSON and the
 * save time in milliseconds. The public method opens the default Realm, runs the upsert in one
 * transaction and closes the instance even when the transaction throws.
 */
package com.qualeno.data;

import com.alibaba.fastjson.JSON;
import com.qualeno.data.entity.NewsReadEntity;
import com.qualeno.data.table.ArticleHistoryRealmEntity;

import io.realm.Realm;

public class ReadHistoryUtils {
    public static void saveNewsRead(final NewsReadEntity newsReadEntity) {
        Realm defaultRealm = Realm.getDefaultInstance();
        try {
            defaultRealm.executeTransaction(realm -> saveNewsReadToRealm(newsReadEntity, realm));
        } finally {
            defaultRealm.close();
        }
    }

    private static void saveNewsReadToRealm(final NewsReadEntity newsReadEntity, Realm realm) {
        ArticleHistoryRealmEntity historyRealmEntity =
                realm.where(ArticleHistoryRealmEntity.class).equalTo("id", newsReadEntity.getId()).findFirst();
        // A first read of an id gets a new row, while a repeat read reuses the row found, so only
        // its JSON and timestamp change.
        if (historyRealmEntity == null) {
            historyRealmEntity = new ArticleHistoryRealmEntity();
            historyRealmEntity.setId(newsReadEntity.getId());
        }
        historyRealmEntity.setJson(JSON.toJSONString(newsReadEntity));
        historyRealmEntity.setTimestamp(System.currentTimeMillis());
        realm.copyToRealmOrUpdate(historyRealmEntity);
    }


}
