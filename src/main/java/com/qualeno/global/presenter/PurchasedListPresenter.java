/*
 * Presenter for the purchased list. It keeps one PurchasedListEntity across calls, so results and
 * paging state carry over between them. loadData sends the entity's limit and next cursor with a
 * PurchasedListRequest, whose callback writes into that entity and the view. showData reuses
 * results already loaded and fetches only when there are none.
 */
package com.qualeno.global.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.global.api.PurchasedListRequest;
import com.qualeno.global.callback.PurchasedItemCallback;
import com.qualeno.global.model.purchased.PurchasedListEntity;

public class PurchasedListPresenter extends WeakHolder<PurchasedItemCallback> {

    PurchasedListEntity purchasedList;
    public PurchasedListPresenter() {
        purchasedList = new PurchasedListEntity();
    }

    public void loadData(boolean showLoadingDialog){
        if(showLoadingDialog){
            // A reload clears the stored list before the limit and cursor are read for the
            // request.
            purchasedList.clear();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("limit", purchasedList.getLimit());
        bundle.putString("cursor", purchasedList.getNextCursor());
        // The referenced view is cast to ListDataView, so the view this presenter holds must
        // implement it.
        new PurchasedListRequest(new ListResponseCallback<PurchasedListEntity>(purchasedList,(ListDataView)getReference()){},bundle).start();
    }

    public void showData() {
        if(purchasedList.getResults()!=null){
            // Passes the stored results with true, then reports whether paging has reached the
            // end.
            getReference().setData(purchasedList.getResults(),true);
            getReference().isListFinish(purchasedList.isTouchEnd());
        }else{
            // With no results yet, this fetches without clearing, from the entity's current
            // cursor.
            loadData(false);
        }
    }
}
