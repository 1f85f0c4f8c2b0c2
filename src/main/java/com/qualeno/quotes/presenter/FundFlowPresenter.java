/*
 * Requests fund flow data for one symbol through MarketSupportApiHelper.getAFundFlow and hands the
 * HSFundFlowEntity to the attached HSFundFlowView. Results are dropped when no view is attached,
 * and exceptions thrown by the view are only printed.
 */
package com.qualeno.quotes.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.listener.HSFundFlowView;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.hs.HSFundFlowEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

public class FundFlowPresenter extends WeakHolder<HSFundFlowView> {

    private final String symbol;

    public FundFlowPresenter(Bundle bundle) {
        // The "symbol" key wins when present; otherwise the value under "string" is used. With
        // neither key, Bundle.getString yields null.
        symbol = bundle.containsKey("symbol") ? bundle.getString("symbol") : bundle.getString("string");
    }

    public void loadFundFlow() {
        HSCallback callback = new HSCallback() {
            @Override
            public void onSuccess(Object o) {
                handleFundFlow((HSFundFlowEntity) o);
            }

            public void handleFundFlow(HSFundFlowEntity entity) {
                if (getReference() == null) return;
                try {
                    getReference().onFundFlowLoaded(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        MarketSupportApiHelper.getAFundFlow(symbol,callback);
    }
}
