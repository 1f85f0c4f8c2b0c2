package com.qualeno.liveroom.sub.presenter;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;

/**
 * The newsroom channel's presenter under the names its fragment calls: the first load shows the
 * list already held or refreshes, later loads refresh or page on; the ad set into the list is the
 * banner ad of the last refresh.
 */
public class LiveTabPresenter extends LiveListPresenter {

    public void loadData() {
        init();
    }

    public void loadData(boolean refresh) {
        load(refresh);
    }

    public IvankaAdEntity getAd() {
        return getBannerAd();
    }
}
