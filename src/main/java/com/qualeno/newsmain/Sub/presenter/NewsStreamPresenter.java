/*
 * Loads a channel's stream and its carousel. requestChannel sends the channel args through
 * NewsStreamCallback, which fills carouselList and shows it with showNews. loadNews pages the main
 * stream into newsList through an Rx subscription delivered on the main thread, and a refresh also
 * clears the list and requests the carousel again. Ads in the stream redraw the list range when
 * they change, while carousel ads re-show the carousel. restoreOrLoad replays whichever list is
 * loaded and fetches the other.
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
import com.qualeno.newsmain.Sub.request.CarouselInformationFlowRequest;
import com.qualeno.newsmain.Sub.request.InformationFlowRequest;
import com.qualeno.newsmain.Sub.view.NewsListView;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class NewsStreamPresenter extends WeakHolder<NewsListView> implements DownloadDataObserver {
    private NewsListEntity newsList = new NewsListEntity();
    private NewsListEntity carouselList = new NewsListEntity();
    private Bundle args;
    private Disposable subscription;

    public NewsStreamPresenter(Bundle channelArgs) {
        this.args = channelArgs;
    }


    public void requestChannel() {
        // The carousel request gets a copy of the channel args, so the Bundle passed in is not
        // changed.
        Bundle bundle = new Bundle();
        if(args != null){
            bundle.putAll(args);
        }
        new CarouselInformationFlowRequest(new NewsStreamCallback(), bundle).execute();
    }

    public void refresh() {
        loadNews(false);
    }

    public void loadNews(boolean refresh) {
        // The previous subscription is handed to SchedulerProvider for disposal before every load,
        // refresh or not, so at most one page request is followed at a time.
        SchedulerProvider.disposeIfNecessary(new Disposable[]{subscription});
        Bundle bundle = new Bundle();
        if(args != null){
            bundle.putAll(args);
        }
        if(refresh){
            // Clearing before reading the cursor restarts paging; refresh also requests the
            // carousel again.
            newsList.clear();
            requestChannel();
        }
        bundle.putString("cursor", newsList.getNextCursor());
        bundle.putInt("limit", newsList.getLimit());
        InformationFlowRequest listRequest = new InformationFlowRequest(bundle);
        // The callback captures newsList and the view as they are when the request starts.
        ListResponseCallback callback = new ListResponseCallback(newsList,getReference());
        subscription = listRequest.observable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoaded(callback,response), error -> onLoadError(listRequest, error));
    }

    private void onLoaded(ListResponseCallback callback, NewsListEntity responseEntity) throws Exception {
        // An empty or null page skips the callback and ad registration, and the view gets the
        // current results again.
        if(responseEntity.getResults() != null && !responseEntity.getResults().isEmpty()){
            callback.onSuccess(responseEntity,false);
            registerAdObservers();
        }else {
            getReference().setData(newsList.getResults(),false);
        }
    }

    private void onLoadError(InformationFlowRequest listRequest, Throwable error) throws Exception {
        // Only ResponseException errors reach the view; other failures are dropped, and a failure
        // while parsing is printed.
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
                // Calling unregisterAll before registering keeps ads from earlier pages from
                // holding this presenter twice.
                entity.unregisterAll();
                entity.registerDataSetObserver(this);
            }
        }
    }

    /**
     * Each list is restored or fetched on its own. loadNews(true) also calls requestChannel, so
     * with both lists unloaded two carousel requests go out.
     */
    public void restoreOrLoad() {
        if (carouselList.getResults() == null) {
            requestChannel();
        } else {
            getReference().showNews(carouselList.getResults());
        }
        if (newsList.getResults() == null) {
            loadNews(true);
        } else {
            getReference().setData(newsList.getResults(), true);
        }
    }

    @Override
    public void onChanged() {
        if (hasReference()) {
            getReference().notifyDataRangeChange();
        }
    }

    /**
     * A separate observer so a carousel ad change re-shows the carousel instead of redrawing the
     * stream range.
     */
    private class NewsStreamCallback implements DownloadDataObserver, RequestCallback<NewsListEntity> {

        @Override
        public void onSuccess(NewsListEntity entity, boolean isHttpCache) {

            // isHttpCache is not checked, so a cached response fills the carousel the same way a
            // network one does; getResults() must be non-null.
            for (NewsEntity news : entity.getResults()) {
                if (TextUtils.equals(news.resource_type, "ad")) {
                    ResourceAdEntity adEntity = (ResourceAdEntity) news.getResource();
                    adEntity.unregisterAll();
                    adEntity.registerDataSetObserver(this);
                }
            }
            carouselList.setResults(entity.getResults());
            getReference().showNews(carouselList.getResults());
        }

        @Override
        public void onError(int i, String s) {

        }

        @Override
        public void onChanged() {
            // Re-shows the whole carousel, so an ad whose data arrived late is drawn with it.
            if (hasReference()) {
                getReference().showNews(carouselList.getResults());
            }
        }
    }
}
