/*
 * Loads two lists for a car channel. requestCarousel fetches "car-carousel" items into
 * carouselList through CarouselCallback and shows them with showNews. loadNews pages the main
 * stream into newsList through an Rx subscription delivered on the main thread. A refresh cancels
 * the pending page, clears the list and requests the carousel again. Ads in the stream notify the
 * list range when they change, while carousel ads re-show the carousel. restoreOrLoad replays
 * whichever list is already loaded and fetches the other.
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

public class CarouselPresenter extends WeakHolder<NewsListView> implements DownloadDataObserver {
    private NewsListEntity newsList = new NewsListEntity();
    private NewsListEntity carouselList = new NewsListEntity();
    private Bundle args;
    private Disposable loadDisposable;

    public CarouselPresenter(Bundle channelArgs) {
        this.args = channelArgs;
        if (channelArgs != null) {
            // This writes into the caller's own Bundle, so the caller sees newsType "car" and
            // every later page request carries it; a null bundle stays null and requests go out
            // without it.
            channelArgs.putString("newsType", "car");
        }
    }


    public void requestCarousel() {

        Bundle bundle = new Bundle();

        // The carousel request carries only this channel key, not the constructor args.
        bundle.putString("channel", "car-carousel");

        new CarouselInformationFlowRequest(new CarouselCallback(), bundle).execute();
    }

    /**
     * Loads the next page without clearing anything; loadNews(true) is the full reload.
     */
    public void refresh() {
        loadNews(false);
    }

    public void loadNews(boolean refresh) {
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putAll(args);
        }
        if (refresh) {
            // Disposing the previous subscription stops a late response for the old cursor from
            // landing in the list that is about to be cleared.
            if (loadDisposable != null) {
                loadDisposable.dispose();
            }
            newsList.clear();
            requestCarousel();
        }
        // After a clear the cursor starts over; otherwise it continues from the last page loaded.
        bundle.putString("cursor", newsList.getNextCursor());
        bundle.putInt("limit", newsList.getLimit());
        InformationFlowRequest listRequest = new InformationFlowRequest(bundle);
        // The callback captures newsList and the view as they are at call time.
        ListResponseCallback callback = new ListResponseCallback(newsList,getReference());
        loadDisposable = listRequest.observable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLoaded(callback,response), error -> onLoadError(listRequest, error));
    }

    private void onLoaded(ListResponseCallback callback, NewsListEntity responseEntity) throws Exception {
        // An empty or null page skips the callback and ad registration, and the view is handed the
        // current newsList results again.
        if(responseEntity.getResults() != null && !responseEntity.getResults().isEmpty()){
            callback.onSuccess(responseEntity,false);
            registerAdObservers();
        }else {
            getReference().setData(newsList.getResults(),false);
        }
    }
    private void onLoadError(InformationFlowRequest listRequest, Throwable error) throws Exception {
        // Only ResponseException errors reach the view; other failures are dropped, and a failure
        // while parsing the error is printed.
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
                entity.unregisterAll();
                entity.registerDataSetObserver(this);
            }
        }
    }

    /**
     * Each list is checked on its own. loadNews(true) also calls requestCarousel, so when both
     * lists are unloaded two carousel requests go out.
     */
    public void restoreOrLoad() {
        if (carouselList.getResults() == null) {
            requestCarousel();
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
     * A separate observer lets a change in a carousel ad re-show the carousel instead of redrawing
     * the stream range.
     */
    private class CarouselCallback implements DownloadDataObserver, RequestCallback<NewsListEntity> {
        @Override
        public void onSuccess(NewsListEntity entity, boolean isHttpCache) {
            if (isHttpCache) {
                // Cached HTTP responses are ignored, so only a network response fills the
                // carousel.
                return;
            }
            // Assumes getResults() is non-null on success and the view is attached when showNews
            // is called.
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
            if (hasReference()) {
                getReference().showNews(carouselList.getResults());
            }
        }
    }
}
