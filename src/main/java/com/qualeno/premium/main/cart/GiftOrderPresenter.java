/*
 * Submits a paid gift order built from the Bundle given at construction, and loads a
 * subscription-plan ad. Each result goes to a GiftOrderView that the WeakHolder base holds weakly,
 * and failures of either request are silent.
 */
package com.qualeno.premium.main.cart;

import android.os.Bundle;

import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.premium.main.model.gift.GiftOrderEntity;
import com.qualeno.premium.main.request.GiftOrderPaidRequest;
import com.qualeno.premium.main.view.GiftOrderView;
import com.qualeno.premium.sub.api.PaidAdRequest;
import com.qualeno.premium.sub.model.UnpaidPremiumAdsEntity;
import com.qualeno.rpc.RequestCallback;

public class GiftOrderPresenter extends WeakHolder<GiftOrderView> {

    private Bundle orderArgs;

    public GiftOrderPresenter(Bundle bundle) {
        this.orderArgs = bundle;
    }

    public void submitGiftOrder() {
        // Each submission works on a new Bundle filled with the constructor's mappings; a null
        // constructor Bundle sends an empty one.
        Bundle bundle = new Bundle();
        if (orderArgs != null) {
            bundle.putAll(orderArgs);
        }
        new GiftOrderPaidRequest(new RequestCallback<GiftOrderEntity>() {
            @Override
            public void onSuccess(GiftOrderEntity data, boolean cache) {
                if (getReference() != null) {
                    getReference().showGiftOrder(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }, bundle).start();
    }


    /**
     * 加载开通付费专栏的广告
     */
    public void loadAds() {
        new PaidAdRequest(new RequestCallback<AdListEntity>() {
            @Override
            public void onSuccess(AdListEntity data, boolean cache) {
                // Only an ad list with a first ad entity is wrapped as UnpaidPremiumAdsEntity and
                // shown; a missing view drops it.
                if (data != null && data.getFirstAdEntity() != null && getReference() != null) {
                    getReference().showSubscriptionPlan(new UnpaidPremiumAdsEntity(data));
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }).start();

    }




}
