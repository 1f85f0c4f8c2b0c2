/*
 * Shopping cart contract built on a ListDataView of Parcelable rows. It receives prices, cart rows
 * with premium topics, an ad, the request to show the separate-pay dialog, and the integer ids to
 * carry to order confirmation.
 */
package com.qualeno.premium.main.view;

import android.os.Parcelable;

import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.premium.main.model.ShoppingCartPriceEntity;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;

import java.util.List;

public interface ShoppingCartView extends ListDataView<Parcelable> {

    void setPrice(ShoppingCartPriceEntity price);

    void setCartData(List<Parcelable> items,List<PremiumTopicEntity> topics);

    void goConfirmOrder(List<Integer> ids);

    void setAd(AdEntity ad);

    void showSeparatePayDialog();
}
