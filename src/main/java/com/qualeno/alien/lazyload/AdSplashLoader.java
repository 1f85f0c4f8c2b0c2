package com.qualeno.alien.lazyload;

import com.qualeno.advertisement.request.PullRefreshAdListRequest;
import com.qualeno.advertisement.manager.AdCacheManager;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.baseui.widget.pulltorefresh.PullRefreshAdConfig;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.track.EventTracker;
import com.qualeno.rpc.RequestCallback;

/**
 * Creating an instance starts the pull-to-refresh ad request at once; the object lives on only
 * through the request callback.
 */
class AdSplashLoader implements RequestCallback<AdListEntity> {

    AdSplashLoader() {
        new PullRefreshAdListRequest(this).start();
        AdCacheManager.init();
    }

    @Override
    public void onResponse(AdListEntity result, boolean fromCache) {
        AdEntity adEntity = result.getFirstAdEntity();
        if (adEntity == null) {
            return;
        }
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
        try {
            IvankaAdEntity ivankaAdEntity = ivankaAdListEntity.getIvankaAdEntity();
            PullRefreshAdConfig.adImageUri = ivankaAdEntity.getFirstImageResource().uri;
            // Width over height as a float, for example 750 by 250 gives 3.0. A height of 0 gives
            // Infinity, not an exception.
            PullRefreshAdConfig.adImageRatio = 1.0f * ivankaAdEntity.getFirstImageResource().w / ivankaAdEntity.getFirstImageResource().h;
            PullRefreshAdConfig.setImpressionCallback(new AdImpressionTask(ivankaAdEntity));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // no-op
    }

    /**
     * Impression callback set on PullRefreshAdConfig. It records the "pull_ad" event and then the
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
