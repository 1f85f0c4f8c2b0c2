/*
 * Singleton of Realm queries over premium article rows with state 30. The topic list runs
 * asynchronously and is cached in a field, and removeListener and clearCache act on that cached
 * result. Single-article and per-topic lookups are built fresh on each call.
 */
package com.qualeno.news.download.model;

import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.news.download.DownloadRealmManager;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;


public class PremiumArticleQuery {
    private static PremiumArticleQuery instance = new PremiumArticleQuery();

    public static PremiumArticleQuery getInstance() {
        return instance;
    }

    private PremiumArticleQuery() {

    }

    public RealmResults<PremiumArticleEntity> queryPremiumTopics(Realm realm) {
        // Async results start empty and fill in later, and the changes are seen through change
        // listeners. The cached result is reused while it stays valid and managed, even when a
        // different Realm is passed.
        if(premiumQuery==null||!premiumQuery.isValid()||!premiumQuery.isManaged()){
            premiumQuery=realm.where(PremiumArticleEntity.class)
                    .equalTo("state", Integer.valueOf(30))
                    .distinct("topicId")
                    .findAllAsync()
                    .sort("topicId");
        }
       return premiumQuery;
    }

    public PremiumArticleEntity findArticle(Realm realm,String articleId,String topicId){
        // Synchronous lookup that returns the first matching row, or null when no row matches.
        return realm.where(PremiumArticleEntity.class).equalTo("state", Integer.valueOf(30))
                .equalTo("topicId",topicId)
                .equalTo("articleId",articleId)
                .findFirst();

    }

    public RealmResults<PremiumArticleEntity> queryArticlesByTopic(String topicId){
        // Uses DownloadRealmManager's Realm rather than a caller's, and every call starts a new
        // async query that is not cached.
        return DownloadRealmManager.getInstance().getRealm()
                .where(PremiumArticleEntity.class)
                .equalTo("topicId", topicId)
                .equalTo("state", Integer.valueOf(30))
                .findAllAsync()
                .sort("articleId", Sort.DESCENDING);
    }

    public void removeListener(RealmChangeListener listener){
        // Does nothing when there is no cached result or it is no longer valid or managed, so a
        // listener added to an earlier, dropped result is not removed here.
        if(premiumQuery!=null&&premiumQuery.isValid()&&premiumQuery.isManaged()){
            premiumQuery.removeChangeListener(listener);

        }
    }

    public void clearCache(){
        premiumQuery=null;

    }
    private RealmResults<PremiumArticleEntity> premiumQuery;
}
