/*
 * Loads the purchase options for a paid topic's header view. loadProducts fetches the products for
 * a series id and a product type, writes those two values into every product, and hands the list
 * to the view, or null on error. loadVipInfo later reads the written values back from the chosen
 * product to build its purchase request. Every view call is skipped once the view reference is
 * gone.
 */
package com.qualeno.premium.main.cart;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.order.api.OrderProductsRequest;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.premium.main.request.PurchaseRequest;
import com.qualeno.premium.main.model.ActivityDiscountInfoEntity;
import com.qualeno.premium.main.widget.PaidTopicDetailTopView;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class PaidTopicTopPresenter extends WeakHolder<PaidTopicDetailTopView> {

  public void loadProducts(final String seriesPremiumId, final String product) {
    new OrderProductsRequest(new RequestCallback<List<OrderProductEntity>>() {
      @Override
      public void onSuccess(List<OrderProductEntity> products, boolean isFromCache) {
        // These values are what loadVipInfo later sends as commodity_id and commodity_type.
        for (OrderProductEntity entity : products) {
          entity.setCommodityId(seriesPremiumId);
          entity.setCommodityType(product);
        }
        if (getReference() != null) {
          getReference().bindProducts(products);
        }
      }

      @Override
      public void onError(int errCode, String errorMessage) {
        if (getReference() != null) {
          getReference().bindProducts(null);
        }
      }
    }, seriesPremiumId, product).execute();
  }

  /**
   * A null product returns at once. spu_id and commodity_id go out as strings via String.valueOf.
   * The discount info is shown on the main thread. Errors change nothing in the view, since both
   * subscriber callbacks are empty.
   */
  public void loadVipInfo(OrderProductEntity product) {
    if (product == null) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("product_type", "virtual");
    bundle.putString("spu_id", String.valueOf(product.spu_id));
    bundle.putString("commodity_type", product.getCommodityType());
    bundle.putString("commodity_id", String.valueOf(product.getCommodityId()));

    new PurchaseRequest(bundle).toObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(this::onVipInfoLoaded)
        .subscribe(info -> { }, throwable -> { });

  }

  private void onVipInfoLoaded(ActivityDiscountInfoEntity activityDiscountInfoEntity) throws Exception {
    if (getReference() != null) {
      getReference().showVipInfo(activityDiscountInfoEntity);
    }
  }
}
