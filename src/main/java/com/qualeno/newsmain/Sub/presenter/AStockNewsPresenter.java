/*
 * Drives a stock-channel screen through a weakly held AStockChannelView. loadData fetches the
 * channel list on an io scheduler and shows it on the main thread. loadNews pages the "astockview"
 * stream into one NewsListEntity that is kept between calls, so repeated calls fetch successive
 * pages. After each successful page, every ad entry in the list gets this presenter as its data
 * observer, and an ad data change makes the view redraw its range.
 */
package com.qualeno.newsmain.Sub.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.download.observer.DownloadDataObserver;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.newsmain.Sub.model.AStockChannelListEntity;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceAdEntity;
import com.qualeno.newsmain.Sub.request.AStockChannelListRequest;
import com.qualeno.newsmain.Sub.request.NewsStreamRequest;
import com.qualeno.newsmain.Sub.view.AStockChannelView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AStockNewsPresenter extends WeakHolder<AStockChannelView> implements DownloadDataObserver {

    /**
     * The constructor replaces a null Bundle with an empty one, so this field is never null.
     */
    private Bundle args;

    public AStockNewsPresenter(Bundle args) {
        this.args = args;
        if (this.args == null) {
            this.args = new Bundle();
        }
    }

    private NewsListEntity newsList;

    public void loadData() {
        new AStockChannelListRequest().observable().subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response->onDataLoaded(response), throwable -> throwable.printStackTrace());
    }

    private void onDataLoaded(AStockChannelListEntity response) throws Exception {
        // getReference() is not null-checked here, so the view must still be attached when the
        // response arrives.
        getReference().showChannels(response.items);
    }

    public void loadNews(boolean refresh) {
        Bundle bundle = new Bundle();
        if (newsList == null) {
            newsList = new NewsListEntity();
        }
        if (refresh) {
            // Clearing first makes the cursor below restart from the first page; without refresh
            // the request continues after the last page loaded.
            newsList.clear();
        }
        bundle.putString("cursor", newsList.getNextCursor());
        bundle.putInt("limit", newsList.getLimit());
        bundle.putString("key", "astockview");
        bundle.putString("accept", "article,live,vip-live,ad");
        // The callback gets the same newsList that the cursor was read from, so each page is
        // applied to the list that asked for it.
        new NewsStreamRequest(new ListResponseCallback<NewsListEntity>(newsList, getReference()) {
            @Override
            public void onSuccess(NewsListEntity body, boolean isHttpCache) {
                super.onSuccess(body, isHttpCache);
                // registerAdObservers walks newsList, so it runs after super.onSuccess has handled
                // the body.
                registerAdObservers();
            }
        }, bundle).execute();
    }

    private void registerAdObservers() {
        for (NewsEntity news : newsList.getResults()) {
            if (TextUtils.equals(news.resource_type, "ad")) {
                // The cast assumes every entry typed "ad" carries a ResourceAdEntity resource.
                ResourceAdEntity entity = (ResourceAdEntity) news.getResource();
                // Calling unregisterAll before registering means an ad already seen on an earlier
                // page holds this presenter once, not twice; it also removes any other observers
                // on that ad.
                entity.unregisterAll();
                entity.registerDataSetObserver(this);
            }
        }
    }


    @Override
    public void onChanged() {
        AStockChannelView view = getReference();
        if (view != null) {
            view.notifyDataRangeChange();
        }
    }

}
