/*
 * Pages one channel's news stream into newsList for a weakly held NewsView. loadNews builds each
 * request from a copy of the channel args plus the list's cursor and limit, runs it on an io
 * scheduler and applies the result on the main thread. After each page every ad entry gets this
 * presenter as its observer, so ad changes redraw the list range. restoreOrLoad reuses results
 * already loaded or starts a fresh load.
 */
package com.qualeno.newsmain.Sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.download.observer.DownloadDataObserver;
import com.pelviza.network.ResponseException;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceAdEntity;
import com.qualeno.newsmain.Sub.request.InformationFlowRequest;
import com.qualeno.newsmain.Sub.view.NewsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class NewsFeedPresenter extends WeakHolder<NewsView> implements DownloadDataObserver {

    private NewsListEntity newsList = new NewsListEntity();
    private Bundle args;
    private Disposable loadDisposable;

    public NewsFeedPresenter(Bundle channelArgs) {
        this.args = channelArgs;
    }

    public void loadNews(boolean refresh) {
        // Copying the args keeps cursor and limit from being written into the channel's own
        // Bundle.
        Bundle bundle = new Bundle(args);
        if (refresh) {
            // Only a refresh disposes the request in flight. A plain call leaves it running and
            // overwrites loadDisposable, so that earlier request can no longer be disposed from
            // here.
            if (loadDisposable != null) {
                loadDisposable.dispose();
            }
            newsList.clear();
        }
        // After a clear the cursor restarts at the first page; otherwise it follows the last page
        // loaded.
        bundle.putString("cursor", newsList.getNextCursor());
        bundle.putInt("limit", newsList.getLimit());
        InformationFlowRequest listRequest = new InformationFlowRequest(bundle);
        ListResponseCallback callback = new ListResponseCallback<>(newsList,getReference());
        loadDisposable = listRequest.observable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoaded(callback,response), error -> onLoadError(listRequest, error));

    }

    private void onLoaded(ListResponseCallback callback, NewsListEntity response) throws Exception {
        // Every response, even an empty page, goes through the callback before the ads are
        // re-registered.
        callback.onSuccess(response,false);
        registerAdObservers();
    }
    private void onLoadError(InformationFlowRequest listRequest, Throwable error) throws Exception {
        // Only ResponseException errors reach the view; other failures are dropped silently.
        if(error instanceof ResponseException){
            try {
                getReference().onResponseError(listRequest.parseError((ResponseException) error));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    private void registerAdObservers() {
        for (NewsEntity news : newsList.getResults()) {
            if (TextUtils.equals(news.resource_type, "ad")) {
                ResourceAdEntity entity = (ResourceAdEntity) news.getResource();
                // Calling unregisterAll first keeps ads from earlier pages, walked again here,
                // from holding this presenter twice.
                entity.unregisterAll();
                entity.registerDataSetObserver(this);
            }
        }
    }

    public void restoreOrLoad() {
        // An empty list is treated like a missing one and triggers a full reload; otherwise the
        // end-of-list state is restored along with the data.
        if (newsList.getResults() == null || newsList.getResults().size() == 0) {
            loadNews(true);
        } else {
            getReference().setData(newsList.getResults(), true);
            getReference().isListFinish(newsList.isTouchEnd());
        }
    }

    @Override
    public void onChanged() {
        if (hasReference()) {
            getReference().notifyDataRangeChange();
        }
    }


}
