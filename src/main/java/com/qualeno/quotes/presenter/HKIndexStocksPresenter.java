/*
 * Loads the stock list for a module name and shows it in the attached HKIndexStocksView, reusing
 * the list held in stockList when it is non-empty. Fetched entries are converted by
 * QuotesStockRepository, appended to stockList and indexed by prodCode in stockMap. The view then
 * gets the data, the finished flag and a visible range of at most 15 rows.
 */
package com.qualeno.quotes.presenter;

import com.qualeno.quotes.fund2.QuotesStockRepository;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import java.util.List;

public class HKIndexStocksPresenter extends StockRefreshPresenter<HKIndexStocksPresenter.HKIndexStocksView> {

    /**
     * A non-empty stockList is replayed with fromCache true and no request. A null or empty one
     * starts requestStocks.
     */
    public void requestIfDisconnected(String module) {
        if (stockList == null || stockList.isEmpty()) {
            requestStocks(module);
        } else {
            if (getReference() != null) {
                getReference().setData(stockList, true);
                getReference().isListFinish(true);
                // The range is 0..size-1 for 1 to 14 stocks and 0..14 for larger lists.
                setVisibleRange(0, stockList.size() > 0 && stockList.size() < 15 ? stockList.size() - 1 : 14);
            }
        }
    }

    public void requestStocks(String module) {
        // A null module returns before clearing, so the held list is left unchanged.
        if (module == null) return;
        // Emptied before the request; stockMap keeps its old entries.
        stockList.clear();
        HSCallback callback = new HSCallback() {
            @Override
            public void onSuccess(Object o) {
                handleStocks((List<MarketNormalEntity>) o);
            }

            public void handleStocks(List<MarketNormalEntity> list) {
                List<QuotesStockEntity> stocks = QuotesStockRepository.getInstance().convertStocks(list);
                stockList.addAll(stocks);
                for (QuotesStockEntity entity : stockList) {
                    stockMap.put(entity.prodCode, entity);
                }
                if (getReference() != null) {
                    getReference().setData(stockList, false);
                    getReference().isListFinish(true);
                    setVisibleRange(0, stockList.size() > 0 && stockList.size() < 15 ? stockList.size() - 1 : 14);
                }
            }
        };
        // Requests up to 50 entries in "desc" order.
        MarketSupportApiHelper.getHKIndexStocksList(module, 50, "desc", callback);
    }

    public interface HKIndexStocksView {
        void setData(List<QuotesStockEntity> list, boolean fromCache);

        void onResponseError(int statusCode);

        void isListFinish(boolean isFinish);

        void notifyDataRangeChange();
    }
}
