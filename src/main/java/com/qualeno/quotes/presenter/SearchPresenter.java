/*
 * Searches for a symbol through MarketSupportApiHelper and, while the view is attached, puts the
 * results into its list.
 */
package com.qualeno.quotes.presenter;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.listener.MarketNormalView;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import java.util.List;

public class SearchPresenter extends WeakHolder<MarketNormalView> {
    public void search(String symbol) {
        // Only onSuccess is overridden. Results are set without reset, the list is marked
        // finished, then a range change is signalled.
        MarketSupportApiHelper.search(symbol, 30, 1, new HSCallback<List<MarketNormalEntity>>() {
            @Override
            public void onSuccess(List<MarketNormalEntity> marketEntities) {
                handleSearchResult(marketEntities);
            }

            void handleSearchResult(List<MarketNormalEntity> entities) {
                if (getReference() == null) {
                    return;
                }
                getReference().setData(entities, false);
                getReference().isListFinish(true);
                getReference().notifyDataRangeChange();
            }
        });

    }
}
