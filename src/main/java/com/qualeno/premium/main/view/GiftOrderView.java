/*
 * Receives a gift order entity and, separately, an UnpaidPremiumAdsEntity for the subscription
 * plan.
 */
package com.qualeno.premium.main.view;

import com.qualeno.premium.main.model.gift.GiftOrderEntity;
import com.qualeno.premium.sub.model.UnpaidPremiumAdsEntity;

public interface GiftOrderView {

    void showGiftOrder(GiftOrderEntity entity);

    void showSubscriptionPlan(UnpaidPremiumAdsEntity entity);
}
