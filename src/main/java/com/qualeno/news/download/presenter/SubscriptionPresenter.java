/*
 * Loads one subscription's article list page by page and fetches a topic's article id list,
 * passing both results to the weakly held PaidSubscriptionView. Paging state lives in
 * subscriptionList, which supplies the limit and the next cursor for each request and is filled by
 * ListResponseCallback.
 */
package com.qualeno.news.download.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.global.api.TopicArticleIdsRequest;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.news.download.api.SubscriptionListRequest;
import com.qualeno.news.download.listener.PaidSubscriptionView;
import com.qualeno.news.download.model.PaidSubscriptionListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionPresenter extends WeakHolder<PaidSubscriptionView> {

    String subscriptionId;
    /**
     * Created once per presenter and reused across pages; clearing it is what a refresh does.
     */
    PaidSubscriptionListEntity subscriptionList;

    public SubscriptionPresenter(String id) {
        subscriptionId = id;
        subscriptionList = new PaidSubscriptionListEntity();
    }

    public void loadList(boolean refresh) {
        Bundle args = new Bundle();
        if (refresh)
        {
            // Clearing happens before the limit and cursor are read, so a refresh takes both from
            // the cleared list.
            subscriptionList.clear();
        }
        args.putString("id", subscriptionId);
        args.putInt("limit", subscriptionList.getLimit());
        // With no next cursor the request sends an empty one rather than omitting the key.
        if (!TextUtils.isEmpty(subscriptionList.getNextCursor())) {
            args.putString("cursor", subscriptionList.getNextCursor());
        } else {
            args.putString("cursor", "");
        }

        // The held view is cast to ListDataView, so it must implement that type; a cleared
        // reference is passed on as null.
        new SubscriptionListRequest(new ListResponseCallback(subscriptionList, (ListDataView) getReference()), args).start();
    }

    public void loadIds(String url) {
        // parseIds runs on the io thread and onIdsLoaded on the main thread.
        SchedulerProvider.just(url)
                .map(SubscriptionPresenter::parseIds)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::showIds)
                .subscribe();
    }

    /**
     * A failed request or parse, or a null parse result, yields an empty list instead of an error.
     */
    private static List parseIds(String url) throws Exception {
        TopicArticleIdsRequest request = new TopicArticleIdsRequest(url);
        List<String> result;
        try {
            result = JSON.parseArray(request.requestSync(), String.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = new ArrayList<>();
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    private void showIds(List result) throws Exception {
        // The view may be gone by the time the ids arrive, and the result is then dropped.
        if (getReference() != null) {
            getReference().onIdsLoaded(result);
        }
    }
}
