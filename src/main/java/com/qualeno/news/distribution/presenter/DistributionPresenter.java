/*
 * Presenter that issues the distribution requests and reports results to a DistributionCallback
 * held through WeakHolder. Each load method builds one request with an anonymous callback and
 * executes it, and handlers skip the callback when getReference() returns null. Link loading falls
 * back to onRefresh on a null result or an error, code info passes on whatever arrives, and
 * product loading picks the highest-priced product.
 */
package com.qualeno.news.distribution.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.news.distribution.api.DistributionInfoRequest;
import com.qualeno.news.distribution.api.DistributionUrlRequest;
import com.qualeno.news.distribution.api.OrderProductsRequest;
import com.qualeno.news.distribution.callback.DistributionCallback;
import com.qualeno.news.distribution.model.DistributionCodeInfoEntity;
import com.qualeno.news.distribution.model.DistributionEntity;
import com.qualeno.news.distribution.model.OrderProductEntity;
import com.qualeno.rpc.RequestCallback;

import java.util.List;

public class DistributionPresenter extends WeakHolder<DistributionCallback> {

    /**
     * 加载分销链接数据
     */
    public void loadDistribution(Bundle bundle) {
        DistributionUrlRequest request = new DistributionUrlRequest(new RequestCallback<DistributionEntity>() {
            @Override
            public void onSuccess(DistributionEntity entity, boolean isCache) {
                // Returns early when the reference is null; a null entity asks the view to refresh
                // instead of showing data.
                if (getReference() == null) {
                    return;
                }
                if (entity != null) {
                    getReference().onDistributionLoaded(entity);
                } else {
                    getReference().onRefresh();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Any error code also triggers onRefresh, the same as the null-entity path.
                if (getReference() != null) {
                    getReference().onRefresh();
                }
            }

        }, bundle);
        request.execute();
    }

    /**
     * 获取分销码信息
     */
    public void loadDistributionInfo(String code) {
        DistributionInfoRequest request = new DistributionInfoRequest(new RequestCallback<DistributionCodeInfoEntity>() {
            @Override
            public void onSuccess(DistributionCodeInfoEntity entity, boolean isCache) {
                // The entity is passed on even when it is null; errors below are ignored and
                // produce no callback.
                if (getReference() != null) {
                    getReference().onCodeInfoLoaded(entity);
                }
            }

            @Override
            public void onError(int code, String message) {

            }

        }, code);
        request.execute();
    }

    /**
     * 获取价格最高的支付商品
     */
    public void loadOrderProducts(String commodityId, String commodityType) {
        OrderProductsRequest request = new OrderProductsRequest(new RequestCallback<List<OrderProductEntity>>() {
            @Override
            public void onSuccess(List<OrderProductEntity> entity, boolean isCache) {
                // Keeps the first product with the highest price: prices 5, 9, 9 select the first
                // 9. An empty list leaves target null, and that null is still delivered.
                OrderProductEntity target = null;
                for (OrderProductEntity product : entity) {
                    if (target == null || product.price > target.price) {
                        target = product;
                    }
                }
                if (getReference() != null) {
                    getReference().onOrderProductLoaded(target);
                }
            }

            @Override
            public void onError(int code, String message) {

            }

        }, commodityId,commodityType);
        request.execute();
    }

}
