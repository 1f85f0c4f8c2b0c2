package com.qualeno.news.download;

import com.qualeno.data.table.PremiumArticleEntity;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * The downloads' Realm as the download screens reach it: the shared instance of
 * DownloadRealmManager, and the topic whose cached premium articles the cache list shows.
 */
public final class RealmIntance {

    private static final RealmIntance INSTANCE = new RealmIntance();

    private RealmIntance() {
    }

    public static RealmIntance getInstance() {
        return INSTANCE;
    }

    public Realm getRealm() {
        return DownloadRealmManager.getInstance().getRealm();
    }

    /**
     * The topic of the premium article saved last (the highest article id among finished ones);
     * null when none is saved.
     */
    public String getCurrentTopic() {
        RealmResults<PremiumArticleEntity> saved = getRealm().where(PremiumArticleEntity.class)
                .equalTo("state", Integer.valueOf(30))
                .findAll()
                .sort("articleId", Sort.DESCENDING);
        return saved.isEmpty() ? null : saved.get(0).getTopicId();
    }
}
