/*
 * Fetches an ad-materials list by id through AdMaterialsRequest and prepares each item. Every item
 * is dispatched, and then its first resource goes to the handler that
 * DefaultResourceHandlerFactory picks for its kind, if one exists. loadAndBind runs on
 * SchedulerProvider's background scheduler and hands the list, or null on error, to
 * IvankaAdCallback on the Android main thread. loadIvankaAd and fetchIvankaAds return the
 * Observable instead, leaving threading and subscription to the caller.
 */
package com.qualeno.advertisement.resource;

import android.os.Bundle;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.advertisement.request.AdMaterialsRequest;
import com.qualeno.advertisement.request.IvankaAdCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class AdLoader {

    public static void load(IvankaAdCallback callback, String id) {
        loadAndBind(callback, id);
    }

    public static void loadAndBind(final IvankaAdCallback callback, String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        // Order matters here. dispatchAd sits before observeOn, so dispatching and resource
        // handling happen on the emitting thread chosen by subscribeOn, while the later doOnNext
        // and doOnError run on the main thread where the callback is called.
        new AdMaterialsRequest(b)
                .toObservable()
                .doOnNext(AdLoader::dispatchAd)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<IvankaAdListEntity>() {
                    @Override
                    public void accept(IvankaAdListEntity ivankaAdListEntity) throws Exception {
                        bindIvanka(ivankaAdListEntity);
                    }

                    public void bindIvanka(IvankaAdListEntity ivankaAdListEntity) throws Exception {
                        callback.bindIvankaAd(ivankaAdListEntity);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        bindError(throwable);
                    }

                    public void bindError(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Any error, including one thrown inside dispatchAd, still produces a
                        // callback, with null, so bindIvankaAd must accept a null list.
                        callback.bindIvankaAd(null);
                    }
                })
                .subscribe(ivankaAdListEntity -> { }, throwable -> { });
    }

    /**
     * For each item, dispatch() runs first, then the first resource's kind selects a handler from
     * a new factory. Kinds without a handler are skipped.
     */
    private static void dispatchAd(IvankaAdListEntity adListEntity) throws Exception {
        for (IvankaAdEntity ad : adListEntity.items) {
            ad.dispatch();

            ResourceHandlerFactory resourceHandlerFactory = new DefaultResourceHandlerFactory();
            ResourceEntity resourceEntity = ad.getFirstResource();
            String kind = resourceEntity.kind;
            ResourceHandler resourceHandler = resourceHandlerFactory.getHandler(kind);
            if (resourceHandler != null) {
                resourceHandler.handle(ad.getFirstResource());
            }
        }
    }

    public static Observable<IvankaAdListEntity> loadIvankaAd(String id) {
        return fetchIvankaAds(id);
    }

    /**
     * Unlike loadAndBind, no subscribeOn or observeOn is added, so whoever subscribes decides the
     * threads.
     */
    public static Observable<IvankaAdListEntity> fetchIvankaAds(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        return new AdMaterialsRequest(b)
                .toObservable()
                .doOnNext(AdLoader::dispatchAdItems);
    }

    /**
     * Runs the same per-item steps as dispatchAd: dispatch, then hand the first resource to the
     * handler for its kind when one exists.
     */
    private static void dispatchAdItems(IvankaAdListEntity adListEntity) throws Exception {
        for (IvankaAdEntity ad : adListEntity.items) {
            ad.dispatch();

            ResourceHandlerFactory resourceHandlerFactory = new DefaultResourceHandlerFactory();
            ResourceEntity resourceEntity = ad.getFirstResource();
            String kind = resourceEntity.kind;
            ResourceHandler resourceHandler = resourceHandlerFactory.getHandler(kind);
            if (resourceHandler != null) {
                resourceHandler.handle(ad.getFirstResource());
            }
        }
    }
}
