/*
 * Requests the message list for a symbol, page and type, and forwards either the list or the error
 * status and message to the weakly held view.
 */
package com.qualeno.quotes.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.fund.StockMessageListRequest;
import com.qualeno.quotes.listener.StockMessageView;
import com.qualeno.quotes.model.QuotesStockMessageListEntity;
import com.qualeno.rpc.RequestCallback;

public class StockMessagePresenter extends WeakHolder<StockMessageView> {
    /**
     * Created on first use and reused; each call overwrites its three keys before the same Bundle
     * is handed to the request.
     */
    private Bundle queryArgs;

    public void loadStockMessages(String symbol, int page, String type) {
        if (queryArgs == null) {
            queryArgs = new Bundle();
        }
        queryArgs.putString("symbol", symbol);
        queryArgs.putInt("page", page);
        queryArgs.putString("type", type);

        new StockMessageListRequest(new RequestCallback<QuotesStockMessageListEntity>() {
            @Override
            public void onSuccess(QuotesStockMessageListEntity data, boolean isCache) {
                // Only the mList field reaches the view, and nothing is delivered once the view is
                // gone.
                if (getReference() != null)
                    getReference().onDataLoaded(data.mList);
            }

            @Override
            public void onError(int status, String msg) {
                if (getReference() != null)
                    getReference().onError(status, msg);
            }
        }, queryArgs).start();
    }
}
