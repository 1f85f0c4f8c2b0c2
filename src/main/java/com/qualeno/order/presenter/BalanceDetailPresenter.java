/*
 * Pages through balance details using one list entity kept for the presenter's lifetime. A refresh
 * clears the entity, each load sends its limit and next cursor, and ListResponseCallback feeds the
 * results into that entity and on to the view.
 */
package com.qualeno.order.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.order.api.BalanceDetailApi;
import com.qualeno.order.model.BalanceDetailListEntity;
import com.qualeno.order.view.BalanceDetailView;

public class BalanceDetailPresenter extends WeakHolder<BalanceDetailView> {

    private BalanceDetailListEntity balanceDetails;

    public BalanceDetailPresenter() {
        balanceDetails = new BalanceDetailListEntity();
    }

    public void loadBalanceDetails(boolean refresh) {
        if (refresh) {
            balanceDetails.clear();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("limit", balanceDetails.getLimit());
        bundle.putString("cursor", balanceDetails.getNextCursor());
        BalanceDetailApi api = new BalanceDetailApi(new ListResponseCallback<>(balanceDetails, getReference()), bundle);
        api.start();
    }
}
