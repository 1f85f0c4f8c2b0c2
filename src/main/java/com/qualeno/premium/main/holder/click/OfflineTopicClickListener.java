/*
 * Click handler that opens the offline article list for one topic. onClick hands off to
 * openOfflineArticles, which puts the topic's id and title into a Bundle and routes to the offline
 * list URL, using the context that UtilsContextManager reports as current.
 */
package com.qualeno.premium.main.holder.click;

import android.os.Bundle;
import android.view.View;

import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.premium.main.model.TopicDetailEntity;

/**
 * 跳出专题文章列表界面
 */

public class OfflineTopicClickListener implements View.OnClickListener {

    TopicDetailEntity topic;

    public OfflineTopicClickListener(TopicDetailEntity topicEntity) {
        this.topic = topicEntity;
    }

    @Override
    public void onClick(View v) {
        openOfflineArticles();
    }

    /**
     * When the listener was built with a null topic, a click does nothing.
     */
    private void openOfflineArticles() {
        if (topic != null) {
            Bundle bundle = new Bundle();
            bundle.putString("topicId", topic.id);
            bundle.putString("topicTitle", topic.title);
            UrlRouter.open("wscn://qualeno.com/offline/article-list", UtilsContextManager.getInstance().getCurrentContext(), bundle);
        }
    }
}
