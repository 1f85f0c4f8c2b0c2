package com.qualeno.weex.ui.funds;

import android.os.Bundle;
import android.view.View;

import com.qualeno.weex.utils.UrlRouter;

/**
 * A fund info row opens its iFast page for the fund's product id, once the id is known.
 */
class FundsInfoItemClickListener implements View.OnClickListener {
    private final FundsDetailInfoListView listView;
    private final int index;

    FundsInfoItemClickListener(FundsDetailInfoListView listView, int index) {
        this.listView = listView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (listView.mProductId <= 0) return;
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", listView.mProductId);
        UrlRouter.open(v.getContext(), listView.mWebUrl[index], bundle);
    }
}
