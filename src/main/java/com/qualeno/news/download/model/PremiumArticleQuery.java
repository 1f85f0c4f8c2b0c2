package com.qualeno.news.download.model;

import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.news.download.DownloadRealmManager;

import io.realm.ab;
import io.realm.ae;
import io.realm.ao;
import io.realm.ar;


public class PremiumArticleQuery {
    private static PremiumArticleQuery instance = new PremiumArticleQuery();

    public static PremiumArticleQuery getInstance() {
        return instance;
    }

    private PremiumArticleQuery() {

    }

    /**
     * Cached results are reused until they become invalid or unmanaged.
     */
    public ao<PremiumArticleEntity> queryPremiumTopics(ab realm) {
        if(premiumQuery==null||!premiumQuery.isValid()||!premiumQuery.isManaged()){
            premiumQuery=realm.b(PremiumArticleEntity.class)
                    .a("state", Integer.valueOf(30))
                    .m("topicId")
                    .i()
                    .a("topicId");
        }
       return premiumQuery;
    }

    public PremiumArticleEntity findArticle(ab realm,String articleId,String topicId){
        return realm.b(PremiumArticleEntity.class).a("state", Integer.valueOf(30))
                .a("topicId",topicId)
                .a("articleId",articleId)
                .n();

    }

    public ao<PremiumArticleEntity> queryArticlesByTopic(String topicId){
        return DownloadRealmManager.getInstance().getRealm()
                .b(PremiumArticleEntity.class)
                .a("topicId", topicId)
                .a("state", Integer.valueOf(30))
                .i()
                .a("articleId", ar.DESCENDING);
    }

    /**
     * Only detaches from the cached results, and only while they are still usable.
     */
    public void removeListener(ae listener){
        if(premiumQuery!=null&&premiumQuery.isValid()&&premiumQuery.isManaged()){
            premiumQuery.b(listener);

        }
    }

    /**
     * Listeners on the dropped results are not removed here.
     */
    public void clearCache(){
        premiumQuery=null;

    }
    private ao<PremiumArticleEntity> premiumQuery;
}
