/*
 * Loads the gift list into a weakly held GiftListView and keeps the last non-null list.
 * getSelectedGift reads the selected gift from that stored list.
 */
package com.qualeno.premium.main.cart;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.premium.main.model.gift.GiftEntity;
import com.qualeno.premium.main.model.gift.GiftListEntity;
import com.qualeno.premium.main.request.GiftListRequest;
import com.qualeno.premium.main.view.GiftListView;
import com.qualeno.rpc.RequestCallback;

public class GiftListPresenter extends WeakHolder<GiftListView> {

    private GiftListEntity giftList;

    public void loadGiftList() {
        new GiftListRequest(new RequestCallback<GiftListEntity>() {
            @Override
            public void onSuccess(GiftListEntity data, boolean cache) {
                if (data == null) {
                    return;
                }
                // The list is stored before the view check, so getSelectedGift still works after
                // the view is released.
                giftList = data;
                GiftListView view = getReference();
                if (view == null) {
                    return;
                }
                // The view first gets the whole entity, then a finished flag, then the results
                // with the cache marker, in that order.
                view.showGiftList(data);
                view.isListFinish(true);
                view.setData(data.getResults(),cache);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }).start();
    }

    public GiftEntity getSelectedGift() {
        // Null until a non-null list has arrived; failures are silent and keep any list already
        // stored.
        return giftList != null ? giftList.getSelectEntity() : null;
    }
}
