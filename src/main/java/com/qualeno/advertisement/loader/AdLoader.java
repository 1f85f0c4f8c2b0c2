package com.qualeno.advertisement.loader;

import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.request.IvankaAdCallback;

import io.reactivex.Observable;

/**
 * Loads an Ivanka ad's materials by the ad's id, under the names the lists, holders and pages
 * call: with a callback, bound on the main thread, or as an Observable the caller schedules. The
 * fetching, dispatch and preloading are resource.AdLoader's.
 */
public class AdLoader {

    public static void load(IvankaAdCallback callback, String id) {
        com.qualeno.advertisement.resource.AdLoader.loadAndBind(callback, id);
    }

    public static void loadAd(IvankaAdCallback callback, String id) {
        com.qualeno.advertisement.resource.AdLoader.loadAndBind(callback, id);
    }

    public static void loadIvankaAd(IvankaAdCallback callback, String id) {
        com.qualeno.advertisement.resource.AdLoader.loadAndBind(callback, id);
    }

    public static Observable<IvankaAdListEntity> loadAd(String id) {
        return com.qualeno.advertisement.resource.AdLoader.fetchIvankaAds(id);
    }

    public static Observable<IvankaAdListEntity> loadIvankaAd(String id) {
        return com.qualeno.advertisement.resource.AdLoader.fetchIvankaAds(id);
    }
}
