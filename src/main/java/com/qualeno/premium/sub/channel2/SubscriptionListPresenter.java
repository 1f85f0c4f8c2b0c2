/*
 * Pages articles into a list entity chosen at construction from the "isTrail" flag: a trial entity
 * when it is set, otherwise a paid one. loadData sends the request to the group endpoint when
 * "isContentArticle" is set, and otherwise to the trial or topic endpoint. Each request wraps the
 * entity and the weakly held view in a ListResponseCallback.
 */
package com.qualeno.premium.sub.channel2;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.premium.sub.anchor.TopicDetailView;
import com.qualeno.premium.sub.api.GroupArticlesRequest;
import com.qualeno.premium.sub.api.TopicArticlesRequest;
import com.qualeno.premium.sub.api.TrialArticlesRequest;
import com.qualeno.premium.sub.model.PaidSubscriptionListEntity;
import com.qualeno.premium.sub.model.TrialSubscriptionListEntity;

/**
 * 订阅列表
 */
public class SubscriptionListPresenter extends WeakHolder<TopicDetailView> {

    private Bundle args;
    private PaidSubscriptionListEntity paidList;
    private TrialSubscriptionListEntity trialList;

    public SubscriptionListPresenter(Bundle args) {
        this.args = args;
        // Only one entity is created: the trial path uses trialList, and the paid and group paths
        // use paidList.
        if (this.args.getBoolean("isTrail", false)) {
            trialList = new TrialSubscriptionListEntity();
        } else {
            paidList = new PaidSubscriptionListEntity();
        }
    }

    public void loadData(boolean refresh) {
        boolean isContentArticle = args.getBoolean("isContentArticle",false);
        boolean isTrial = args.getBoolean("isTrail", false);
        // isContentArticle is checked first, so it takes precedence over isTrail.
        if (isContentArticle) {
            loadArticleSubscriptions(refresh);
        }else
        if (isTrial) {
            loadTrialSubscriptions(refresh);
        } else {
            loadPaidSubscriptions(refresh);
        }
    }

    private void loadTrialSubscriptions(boolean refresh) {
        if (refresh) {
            trialList.clear();
        }
        // The trial request gets only the topic id, with no limit or cursor; refresh just clears
        // the local list.
        String topicId = args.getString("id");
        TrialArticlesRequest subscriptionRequest = new TrialArticlesRequest(new ListResponseCallback(trialList, (ListDataView) getReference()), topicId);
        subscriptionRequest.start();
    }

    private void loadPaidSubscriptions(boolean refresh) {
        if (refresh) {
            paidList.clear();
        }
        Bundle bundle = new Bundle();
        // All arguments, routing flags included, are forwarded. The limit and cursor from paidList
        // are then added on top, replacing any keys of the same name.
        bundle.putAll(args);
        bundle.putInt("limit", paidList.getLimit());
        bundle.putString("cursor", paidList.getNextCursor());
        TopicArticlesRequest subscriptionRequest = new TopicArticlesRequest(new ListResponseCallback(paidList, (ListDataView) getReference()), bundle);
        subscriptionRequest.start();
    }

    public void loadArticleSubscriptions(boolean refresh) {
        if (refresh) {
            paidList.clear();
        }
        Bundle bundle = new Bundle();
        bundle.putAll(args);
        bundle.putInt("limit", paidList.getLimit());
        bundle.putString("cursor", paidList.getNextCursor());
        // Sends the same bundle as the paid path, but to the group endpoint.
        GroupArticlesRequest subscriptionRequest = new GroupArticlesRequest(new ListResponseCallback(paidList, (ListDataView) getReference()), bundle);
        subscriptionRequest.start();
    }
}
