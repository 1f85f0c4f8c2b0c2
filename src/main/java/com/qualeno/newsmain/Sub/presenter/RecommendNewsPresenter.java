package com.qualeno.newsmain.Sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.ResponseException;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.newsmain.Sub.helper.NewsListMerger;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;
import com.qualeno.newsmain.Sub.model.news.RecommendDetailListEntity;
import com.qualeno.newsmain.Sub.request.InformationFlowRelatedDataRequest;
import com.qualeno.newsmain.Sub.request.InformationFlowRequest;
import com.qualeno.newsmain.Sub.request.UninterestedRequest;
import com.qualeno.newsmain.Sub.view.NewsEmptyView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The recommendation feed. A pull puts the new recommendations in front of those already read,
 * behind them the "last seen here" row; a reload starts over; each page gets its likes and
 * comment counts afterwards. Items can be dropped as "not interested".
 */
public class RecommendNewsPresenter extends WeakHolder<NewsEmptyView> {

    private NewsListEntity newsList = new NewsListEntity();
    private Bundle args;

    public RecommendNewsPresenter(Bundle channelArgs) {
        this.args = channelArgs;
    }

    public void showOrLoad() {
        if (newsList.getResults() == null || newsList.getResults().isEmpty()) {
            loadRecommend(true);
        } else {
            getReference().setData(newsList.getResults(), true);
        }
    }

    /**
     * true loads the first page again in place of the list, false the page after it.
     */
    public void loadRecommend(boolean reload) {
        if (reload) {
            newsList.clear();
            newsList.next_page_token = null;
        }
        request(new ListResponseCallback<>(newsList, getReference()));
    }

    /**
     * The newest page goes in front of the list held so far.
     */
    public void refreshAfterPositions() {
        if (newsList.getResults() == null) {
            loadRecommend(true);
            return;
        }
        // Without a cursor the merger takes the page as a refresh.
        newsList.next_cursor = null;
        request(new NewsListMerger(newsList, getReference()));
    }

    private void request(ListResponseCallback<NewsListEntity> callback) {
        Bundle bundle = args == null ? new Bundle() : new Bundle(args);
        bundle.putString("newsType", "recommend");
        bundle.putString("cursor", newsList.getNextCursor());
        bundle.putInt("limit", newsList.getLimit());
        bundle.putString("next_page_token", newsList.next_page_token);
        InformationFlowRequest listRequest = new InformationFlowRequest(bundle);
        listRequest.observable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoaded(callback, response), error -> onLoadError(listRequest, error));
    }

    private void onLoaded(ListResponseCallback<NewsListEntity> callback, NewsListEntity response) {
        callback.onSuccess(response, false);
        newsList.next_page_token = response.next_page_token;
        if (newsList.getResults() == null || newsList.getResults().isEmpty()) {
            getReference().showEmpty();
        } else if (response.getResults() != null && !response.getResults().isEmpty()) {
            loadRelatedData(response.getResults());
        }
    }

    private void onLoadError(InformationFlowRequest listRequest, Throwable error) {
        if (error instanceof ResponseException && hasReference()) {
            getReference().onResponseError(listRequest.parseError((ResponseException) error));
        }
    }

    /**
     * Likes, comment counts and the like of the page's items, joined to them by type and id.
     */
    private void loadRelatedData(List<NewsEntity> page) {
        List<NewsEntity> items = new ArrayList<>(page);
        new InformationFlowRelatedDataRequest(items).observable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(related -> attachRelatedData(related, items), Throwable::printStackTrace);
    }

    private void attachRelatedData(RecommendDetailListEntity related, List<NewsEntity> items) {
        if (related.getResults() == null) {
            return;
        }
        for (NewsEntity item : items) {
            related.attachToNewsEntity(item);
        }
        if (hasReference()) {
            getReference().notifyDataRangeChange();
        }
    }

    /**
     * Tells the server the item is not of interest; once it agrees the item leaves the list.
     */
    public Observable<String> requestResourceId(NewsEntity entity, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("resource_type", entity.resource_type);
        bundle.putString("resource_id", entity.getResource().getId());
        return new UninterestedRequest(bundle).observable()
                .map(result -> {
                    List<NewsEntity> items = newsList.getResults();
                    if (items != null) {
                        if (position >= 0 && position < items.size() && items.get(position) == entity) {
                            items.remove(position);
                        } else {
                            items.remove(entity);
                        }
                    }
                    return result;
                });
    }

    /**
     * The ids of the first ten articles on screen, comma separated.
     */
    public String buildArticleIds() {
        StringBuilder ids = new StringBuilder();
        int count = 0;
        if (newsList.getResults() != null) {
            for (NewsEntity entity : newsList.getResults()) {
                if (count == 10) {
                    break;
                }
                if (TextUtils.equals(entity.resource_type, "article")) {
                    if (count > 0) {
                        ids.append(',');
                    }
                    ids.append(entity.getResource().getId());
                    count++;
                }
            }
        }
        return ids.toString();
    }

    public int getResourcePosition() {
        return newsList.getResults() == null ? 0 : newsList.getResourcePosition();
    }
}
