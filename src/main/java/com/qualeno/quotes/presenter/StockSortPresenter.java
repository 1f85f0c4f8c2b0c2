/*
 * Loads quotes for a symbol string with MarketSupportApiHelper.loadListCompose. It sorts a copy on
 * the computation scheduler and delivers the sorted list to the StockSortView on the main thread.
 * sortMode -1 keeps the response order, 0 sorts by change descending and 1 ascending, using either
 * pxChangeRate or pxChange. onRefresh, inherited from AutoRefreshPresenter, reloads. setSortMode
 * and cycleSortMode re-sort the held stocks without a request.
 */
package com.qualeno.quotes.presenter;

import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.quotes.fund2.QuotesStockRepository;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StockSortPresenter extends AutoRefreshPresenter<StockSortPresenter.StockSortView> {

    private List<QuotesStockEntity> stocks = new ArrayList<>();
    private SortListener sortListener;
    /**
     * Ordering rule: -1 keeps the order, 0 sorts descending, 1 sorts ascending; other values
     * compare as equal.
     */
    private int sortMode = -1;
    private boolean useChangeRate = true;
    private Disposable sortDisposable;
    private String symbols;

    @Override
    protected void onRefresh() {
        String symbol = symbols;
        // 非默认排序时按当前列表顺序请求
        if (sortMode!=-1){
            symbol = joinSymbols();
        }
        // loadStocks itself swaps in the joined current list when sortMode is not -1.
        loadStocks(symbols);
    }

    /**
     * 加载股票数据
     */
    public void loadStocks(String str) {
        // The raw string is stored before any replacement, so refreshes start from the caller's
        // symbols.
        this.symbols = str;
        // 非默认排序时按当前列表顺序请求
        if (sortMode!=-1){
            // When sorted, the request follows the current list order: stocks B then A give
            // "B,A,".
            str = joinSymbols();
        }
        HSCallback callback = new HSCallback() {
            @Override
            public void onSuccess(Object o) {
                handleStocks((List<MarketNormalEntity>) o);
            }

            public void handleStocks(List<MarketNormalEntity> list) {
                if (getReference() != null) {
                    // Stocks are replaced only while a view is attached; otherwise the response is
                    // discarded.
                    stocks.clear();
                    stocks.addAll(QuotesStockRepository.getInstance().convertStocks(list));
                    sortStocks();
                }
            }
        };
        MarketSupportApiHelper.loadListCompose(str, callback);
    }

    private void sortStocks() {
        if (stocks == null) return;
        // Sorts a snapshot of stocks, so later changes to the field do not affect this pass.
        sortDisposable = SchedulerProvider.fromIterable(new ArrayList<>(stocks))
                .subscribeOn(Schedulers.computation())
                .toSortedList((o1, o2) -> {
                    final double changeA;
                    final double changeB;
                    if (useChangeRate) {
                        changeA = o1.pxChangeRate;
                        changeB = o2.pxChangeRate;
                    } else {
                        changeA = o1.pxChange;
                        changeB = o2.pxChange;
                    }
                    // Example: sortMode 0 with rates 2.5 and 1.0 gives diff 1.5 > 0, which returns
                    // -1, so 2.5 comes first. Mode 1 flips the result, and equal values return 0.
                    final double changeDiff = changeA - changeB;
                    if (changeDiff == 0) return 0;
                    switch (sortMode) {
                        case -1:
                            return 0;
                        case 0:
                            return (changeDiff > 0) ? -1 : 1;
                        case 1:
                            return (changeDiff > 0) ? 1 : -1;
                        default:
                            return 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sortedStocks -> {
                    if (getReference() == null) {
                        return;
                    }
                    getReference().onStocksLoaded(sortedStocks);
                    if (sortListener != null) {
                        // The listener is told which mode was applied after each delivered sort.
                        sortListener.onCustomSortListener(sortMode);
                    }
                });
    }

    public String joinSymbols() {
        String joinedSymbol = "";
        for (QuotesStockEntity stock : stocks) {
            // Every code gets a trailing comma, and an empty list yields "".
            joinedSymbol = String.format("%s%s", joinedSymbol, stock.prodCode + ",");
        }
        return joinedSymbol;
    }

    public void cycleSortMode() {
        // Steps -1 to 0, 0 to 1, then 1 back to -1. Any value above 0 resets to -1.
        sortMode = sortMode > 0 ? -1 : sortMode + 1;
        setSortMode(useChangeRate, sortMode);
    }

    public void setSortMode(boolean useCR, int sortMode1) {
        this.useChangeRate = useCR;
        this.sortMode = sortMode1;
        // Re-sorts the held stocks with the new field and mode without a network call.
        sortStocks();
    }

    public void setSortListener(SortListener listener) {
        this.sortListener = listener;
    }

    @Override
    public void clear2() {
        super.clear2();
        if (sortDisposable != null) {
            // Stops a pending sort so its result is not delivered after clear2.
            sortDisposable.dispose();
        }
    }

    public interface StockSortView {
        void onStocksLoaded(List<QuotesStockEntity> stocks);

        void showError(String msg);
    }

    public interface SortListener {
        void onCustomSortListener(int sortMode);
    }
}
