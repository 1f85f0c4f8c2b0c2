/*
 * Click handler for a topic's free-trial entry. Every click logs an analytics event. While no
 * trial list is cached, a click fetches the topic's trial articles through TrialArticlesRequest
 * and caches a successful result in trialList; once it is cached, later clicks reuse it. If there
 * are articles, the handler routes to the article list in trial mode. If the cached list is empty,
 * or the request fails, it shows a hint toast.
 */
package com.qualeno.premium.main.holder.click;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.api.TrialArticlesRequest;
import com.qualeno.premium.sub.model.TrialSubscriptionListEntity;
import com.qualeno.rpc.RequestCallback;

/**
 * 免费试读点击事件
 */

public class TrialClickListener implements View.OnClickListener {

    TopicDetailEntity topic;
    /**
     * Stays null until a request succeeds and is never refreshed after that, so a failed request
     * leaves it null and the next click fetches again.
     */
    TrialSubscriptionListEntity trialList;

    public TrialClickListener(TopicDetailEntity topicEntity) {
        this.topic = topicEntity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent(v.getContext(), "premium_bottom_trial");
        if (trialList == null) {
            TrialArticlesRequest request = new TrialArticlesRequest(new RequestCallback<TrialSubscriptionListEntity>() {
                @Override
                public void onSuccess(TrialSubscriptionListEntity trialSubscriptionListEntity, boolean fromCache) {
                    // The result is cached before navigating, so the next click uses the cached
                    // branches and does not make a network call.
                    trialList = trialSubscriptionListEntity;
                    openTrialArticles(trialSubscriptionListEntity, v.getContext());
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtils.show(ResourceUtils.getString(R.string.premium_no_trial_article_hint));
                }
            }, topic.id);
            request.start();
        } else if (trialList.items == null || trialList.items.isEmpty()) {
            ToastUtils.show(ResourceUtils.getString(R.string.premium_no_trial_article_hint));
        } else {
            // Same bundle and route as openTrialArticles: isTrail turns on trial mode, id is the
            // topic id, and the title is the localized trial label.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isContentArticle", false);
            bundle.putBoolean("isTrail", true);
            bundle.putString("id", topic.id);
            bundle.putString("title", ResourceUtils.getString(R.string.premium_trial));
            UrlRouter.open("wscn://qualeno.com/article-list", v.getContext(), bundle);
        }
    }

    private void openTrialArticles(TrialSubscriptionListEntity trialSubscriptionListEntity, Context context) {
        // On the first fetch an empty list just returns without a toast. The empty-list hint
        // appears only on later clicks, through the cached branch in onClick.
        if (trialSubscriptionListEntity.items == null || trialSubscriptionListEntity.items.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isContentArticle", false);
        bundle.putBoolean("isTrail", true);
        bundle.putString("id", topic.id);
        bundle.putString("title", ResourceUtils.getString(R.string.premium_trial));
        UrlRouter.open("wscn://qualeno.com/article-list", context, bundle);
    }
}
