/*
 * Loads up to 80 plates through getPlatesPool and passes the list to the view. The timer's
 * onRefresh repeats that request with the last sort flag, but only during trading hours as judged
 * by DateUtils.
 */
package com.qualeno.quotes.presenter;

import com.qualeno.quotes.fund2.DateUtils;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.wows.PlatesPoolEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import java.util.List;

public class PlatesPoolPresenter extends AutoRefreshPresenter<PlatesPoolPresenter.PlatesPoolView> {
    private boolean sorted;
    @Override
    protected void onRefresh() {
        if (DateUtils.isTradingHours()) {
            loadPlatesPool(sorted);
        }
    }

    public void loadPlatesPool(boolean sorted) {
        // Stored for onRefresh; it is false before the first call.
        this.sorted = sorted;
        MarketSupportApiHelper.getPlatesPool(sorted, 80, new HSCallback() {

            @Override
            public void onSuccess(Object result) {
                handlePlatesPool((List<PlatesPoolEntity>) result);
            }

            public void handlePlatesPool(List<PlatesPoolEntity> data) {
                // Null data is passed on to the view unchanged.
                if (getReference() != null) {
                    getReference().showPlatesPool(data);
                }
            }


            @Override
            public void onFailure() {
                super.onFailure();
                if (getReference() != null) {
                    getReference().showError("");
                }
            }
        });
    }




    public interface PlatesPoolView {

        void showPlatesPool(List<PlatesPoolEntity> data);

        void showError(String msg);
    }
}
