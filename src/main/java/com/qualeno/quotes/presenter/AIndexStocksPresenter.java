/*
 * Loads a stock list for the market, index type and sort field fixed at construction and pushes it
 * to the attached AIndexStocksView. updateRefreshInterval replays the list already held in
 * stockList, flagged as from cache, when one exists; otherwise it calls readRefreshInterval.
 * readRefreshInterval clears the list, requests up to 50 entries, converts them, indexes them by
 * prodCode in stockMap and notifies the view. stockList, stockMap, getReference and
 * setVisibleRange are inherited from StockRefreshPresenter.
 */
package com.qualeno.quotes.presenter;

import com.qualeno.quotes.fund2.QuotesStockRepository;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import java.util.List;

public class AIndexStocksPresenter extends StockRefreshPresenter<AIndexStocksPresenter.AIndexStocksView> {

    private final String market;
    private final String indexType;
    private final String sortField;

    public AIndexStocksPresenter(String market, String indexType, String sortField) {
        this.market = market;
        this.indexType = indexType;
        this.sortField = sortField;
    }

    /**
     * A null or empty stockList triggers a fresh request. Otherwise the held list is sent with
     * fromCache true, and no network call is made.
     */
    public void updateRefreshInterval() {
        if (stockList == null || stockList.isEmpty()) {
            readRefreshInterval();
        } else {
            if (getReference() != null) {
                getReference().setData(stockList, true);
                getReference().isListFinish(true);
                // This branch only runs with at least one stock. The range ends at the last index
                // for 1 to 14 stocks and at 14 otherwise, so 9 stocks give 0..8 and 40 stocks give
                // 0..14.
                setVisibleRange(0, stockList.size() > 0 && stockList.size() < 15 ? stockList.size() - 1 : 14);

            }

        }
    }

    public void readRefreshInterval() {
        // The list is emptied before the request, so it stays empty until the callback fills it.
        // stockMap is not cleared and keeps entries from earlier loads.
        stockList.clear();
        HSCallback hsCallback = new HSCallback() {
            @Override
            public void onSuccess(Object o) {
                // An unchecked cast: the callback object is taken to be a list of
                // MarketNormalEntity.
                handleStocks((List<MarketNormalEntity>) o);
            }

            public void handleStocks(List<MarketNormalEntity> list) {
                stockList.addAll(QuotesStockRepository.getInstance().convertStocks(list));
                for (QuotesStockEntity entity : stockList) {
                    // A later entity with the same prodCode replaces the earlier one in the map.
                    stockMap.put(entity.prodCode, entity);
                }
                if (getReference() != null) {
                    getReference().setData(stockList, false);
                    getReference().isListFinish(true);
                    setVisibleRange(0, stockList.size() > 0 && stockList.size() < 15 ? stockList.size() - 1 : 14);
                }
            }
        };
        // 50 is the number of entries requested.
        MarketSupportApiHelper.getAIndexStocksList(market, indexType, sortField, 50, hsCallback);
    }

    public interface AIndexStocksView {
        void setData(List<QuotesStockEntity> list, boolean fromCache);

        void onResponseError(int statusCode);

        void isListFinish(boolean isFinish);

        void notifyDataRangeChange();
    }
}
