/*
 * Fetches the pull-to-refresh ad list and uses its first ad to fill the static PullRefreshConfig
 * fields: the image URL, the aspect ratio and an impression action. This only happens once that ad
 * carries its nested ad entity. The constructor starts the request, so creating an instance is all
 * a caller does. Results arrive through onResponse, and failures are dropped.
 */
package com.qualeno.alien.lazyload;

import com.qualeno.advertisement.request.PullRefreshAdListRequest;
import com.qualeno.advertisement.manager.AdCacheManager;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.baseui.widget.pulltorefresh.PullRefreshConfig;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.rpc.RequestCallback;

class AdSplashLoader implements RequestCallback<AdListEntity> {

    AdSplashLoader() {
        // The request is started before AdCacheManager.init is called.
        new PullRefreshAdListRequest(this).start();
        AdCacheManager.init();
    }

    @Override
    public void onResponse(AdListEntity result, boolean fromCache) {
        // fromCache is ignored, so a cached response and a later network response each reach the
        // display path, and the later one overwrites the config fields.
        AdEntity adEntity = result.getFirstAdEntity();
        if (adEntity == null) {
            return;
        }
        // When the nested list is not loaded yet, display waits for the entity's data set observer
        // callback instead of running now.
        if (adEntity.getIvankaAdListEntity() == null) {
            adEntity.registerDataSetObserver(() -> displayAdEntity(adEntity));
        } else {
            displayIvankaAd(adEntity.getIvankaAdListEntity());
        }
    }

    private void displayAdEntity(AdEntity adEntity) {
        displayIvankaAd(adEntity.getIvankaAdListEntity());
    }

    private void displayIvankaAd(IvankaAdListEntity ivankaAdListEntity) {
        // A null list, entity or image resource throws inside this block. The exception is
        // printed, and any config fields already assigned stay set.
        try {
            IvankaAdEntity ivankaAdEntity = ivankaAdListEntity.getIvankaAdEntity();
            PullRefreshConfig.imageUrl = ivankaAdEntity.getFirstImageResource().uri;
            // Height over width as a float, for example 750 by 250 gives 0.33. A width of 0 gives
            // Infinity, not an exception.
            PullRefreshConfig.imageRatio = 1.0f * ivankaAdEntity.getFirstImageResource().h / ivankaAdEntity.getFirstImageResource().w;
            PullRefreshConfig.setRefreshAction(new AdImpressionTask(ivankaAdEntity));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // no-op
    }

    /**
     * Refresh action set on PullRefreshConfig. It records the "pull_ad" event and then the
     * entity's own impression.
     */
    private class AdImpressionTask implements Runnable {
        IvankaAdEntity ivankaAdEntity;

        AdImpressionTask(IvankaAdEntity ivankaAdEntity) {
            this.ivankaAdEntity = ivankaAdEntity;
        }

        @Override
        public void run() {
            if (ivankaAdEntity != null) {
                EventTracker.onEvent(UtilsContextManager.getInstance().getContext(), "pull_ad");
                ivankaAdEntity.onImpression();
            }
        }
    }
}
