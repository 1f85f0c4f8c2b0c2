/*
 * Router callback that reads a TopicExtraEntity under the extras key "entity" and queues its
 * article for premium download by article id and topic id; missing extras or a missing entity are
 * ignored.
 */
package com.qualeno.news.download.queue;

import android.os.Bundle;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.data.table.TopicExtraEntity;
import com.qualeno.news.download.manager2.PremiumDownloads;

/**
 * 路由回调：根据传入的专题信息添加付费文章下载
 */
public class TopicExtraRouter implements RouterCallback {

    @Override
    public void run(RouterContext context) {
        Bundle bundle = context.getExtras();
        if (bundle == null) {
            return;
        }
        TopicExtraEntity entity = bundle.getParcelable("entity");
        if (entity == null) {
            return;
        }
        PremiumDownloads.addPremiumArticle(entity.articleId, entity.topicId);
    }
}
