/*
 * Checks whether the user has bought anything by requesting one item of the purchased list from
 * the start, and reports the answer as a boolean to the weakly held SelectionListener. A response
 * with at least one item gives true. An empty, null or failed response gives false. Nothing is
 * reported once the listener is gone.
 */
package com.qualeno.news.download.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.PurchasedListRequest;
import com.qualeno.global.model.purchased.PurchasedListEntity;
import com.qualeno.news.download.listener.SelectionListener;
import com.qualeno.rpc.RequestCallback;

public class PurchaseStatusPresenter extends WeakHolder<SelectionListener> {
    public void checkPurchased() {
        Bundle args = new Bundle();
        // One entry is enough to answer yes or no, and the empty cursor asks for the first page.
        args.putInt("limit", 1);
        args.putString("cursor", "");

        RequestCallback<PurchasedListEntity> callback = new RequestCallback<PurchasedListEntity>() {
            @Override
            public void onResponse(PurchasedListEntity entity, boolean isCache) {
                if (getReference() != null && entity !=null && entity.items!=null && !entity.items.isEmpty()) {
                    getReference().onSelectionChanged(true);
                } else if (getReference() != null)
                {
                    getReference().onSelectionChanged(false);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (getReference() != null)
                    getReference().onSelectionChanged(false);
            }
        };
        new PurchasedListRequest(callback,args).start();
    }
}
