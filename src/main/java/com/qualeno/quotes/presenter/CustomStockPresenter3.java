/*
 * Presenter for the custom stock list. It loads the user's codes either from the server or through
 * QuotesStockCodeManager, keeps them in the inherited stockList and stockMap, and subscribes their
 * symbols on the market WebSocket. Live quote pushes arrive through marketQuoteUpdate, are merged
 * into those shared collections, sorted by the current sortOrder and handed to the view. A
 * repeating timer started by startQuotePolling resends the subscription and resets the visible
 * range. setReference must run first to register the event and market observers, and clear2
 * disposes every Rx subscription, removes the observers and unsubscribes the symbols.
 */
package com.qualeno.quotes.presenter;

import android.text.TextUtils;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.quotes.control.StockChangeBodyBuilder;
import com.qualeno.quotes.fund2.DisposableUtils;
import com.qualeno.quotes.fund2.QuotesStockCodeManager;
import com.qualeno.quotes.fund2.QuotesStockRepository;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.zaltenia.marketlibrary.MarketContext;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.QuoteEntity;
import com.zaltenia.marketlibrary.model.compose.CustomStockInfoEntity;
import com.zaltenia.marketlibrary.model.compose.CustomStockPostEntity;
import com.zaltenia.marketlibrary.observer.MarketObserver;
import com.zaltenia.marketlibrary.observer.MarketObserverIds;
import com.zaltenia.marketlibrary.observer.MarketObserverManger;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;
import com.zaltenia.marketlibrary.rest.ws.WSRealEntity;
import com.zaltenia.marketlibrary.rest.ws.WebSocketService;
import com.zaltenia.marketlibrary.rest.ws.WsQuoteDataManager;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自选股列表
 */
public class CustomStockPresenter3 extends StockRefreshPresenter<CustomStockPresenter3.CustomStockView> implements UpdateListener, MarketObserver {

    /**
     * Response code the custom stock list endpoint returns on success; any other code shows the
     * response message as a toast instead.
     */
    private static final int SUCCESS_CODE = 20000;

    /**
     * Picks the sort key in compareStocks: pxChangeRate while true, pxChange otherwise.
     */
    private boolean useChangeRate = true;
    /**
     * Held so startQuotePolling can dispose the previous timer before starting a new one, and so
     * clear2 can stop it; the sort and quote subscriptions below are held for clear2 in the same
     * way.
     */
    private io.reactivex.disposables.Disposable priceSubscription;
    private io.reactivex.disposables.Disposable sortSubscription;
    private io.reactivex.disposables.Disposable quotesSubscription;


    /**
     * Current sort mode, starting at -1; read by compareStocks and reported to the sort listener.
     */
    private int sortOrder = -1;

    /**
     * Cycles the sort mode -1 → 0 → 1 → -1: a value of 1 wraps to -1 and anything else is
     * incremented. With no stocks yet it loads them from the local codes instead of sorting;
     * otherwise it starts an asynchronous re-sort and notifies the listener now, and
     * publishSortedList notifies it again once the sorted list is delivered.
     */
    public void updateRefreshInterval() {
        try {
            CustomStockPresenter3.this.sortOrder =
                    CustomStockPresenter3.this.sortOrder > 0 ? -1 : CustomStockPresenter3.this.sortOrder + 1;

            if (CustomStockPresenter3.this.stockList == null || CustomStockPresenter3.this.stockList.isEmpty()) {
                loadStocks(false, true);
                return;
            }

            sortQuotes(CustomStockPresenter3.this.stockList);

            if (CustomStockPresenter3.this.listener != null) {
                CustomStockPresenter3.this.listener.onSelfSortListener(CustomStockPresenter3.this.sortOrder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the local custom codes and hands them to updateCustomStocks, which pushes them to the
     * server.
     */
    public void readRefreshInterval() {
        QuotesStockCodeManager.loadCustomCodes(codes -> updateCustomStocks(codes),
                CustomStockPresenter3.this.stockList, CustomStockPresenter3.this.stockMap);
    }


    /**
     * Posts the codes as an "update" change; success triggers a server reload with immediate quote
     * loading only when the user is logged in. onFailure is not overridden here.
     */
    private void updateCustomStocks(String[] codes) {
        MarketSupportApiHelper.customStockChange(StockChangeBodyBuilder.build(codes, "update"), new HSCallback<CustomStockPostEntity>() {
            @Override
            public void onSuccess(CustomStockPostEntity customStockPostEntity) {
                handleCustomStockPost(customStockPostEntity);
            }

            void handleCustomStockPost(CustomStockPostEntity customStockPostEntity) {
                if (AccountManager.getInstance().isLogin()) {
                    loadStocks(true, true);
                }
            }
        });
    }

    /**
     * fromServer chooses between the server list and the local codes. The format preference is
     * read once, before the asynchronous local load, and passed on to onStocksLoaded.
     */
    public void loadStocks(final boolean fromServer, final boolean loadImmediately) {

        boolean customFormat = PreferenceUtils.getBoolean("quotes_custom_code_format");

        if (fromServer) {
            fetchCustomStockList(loadImmediately);
        } else {
            // Both collections are emptied before the local load so stale entries do not survive;
            // they are then passed to loadCustomCodes with the callback.
            CustomStockPresenter3.this.stockList.clear();
            CustomStockPresenter3.this.stockMap.clear();
            QuotesStockCodeManager.loadCustomCodes(codes -> onStocksLoaded(customFormat, loadImmediately, codes), CustomStockPresenter3.this.stockList, CustomStockPresenter3.this.stockMap);
        }
    }

    /**
     * Writes the codes back through updateCodes only when some were loaded and the custom format
     * preference is off, then starts the polling timer, which itself resubscribes all symbols.
     */
    private void onStocksLoaded(boolean customFormat, boolean loadImmediately, String[] codes) {
        if (codes.length > 0 && !customFormat) {
            QuotesStockCodeManager.updateCodes(codes);
        }

        startQuotePolling(loadImmediately);
    }

    /**
     * On a success code the server list replaces stockList and stockMap, the symbols are
     * subscribed and the list is saved locally. On transport failure polling still starts, so the
     * current symbols keep being resubscribed, and the view gets an error.
     */
    public void fetchCustomStockList(boolean loadImmediately) {
        MarketSupportApiHelper.customStockList(new HSCallback<CustomStockInfoEntity>() {
            @Override
            public void onSuccess(CustomStockInfoEntity customStockInfoEntity) {
                handleCustomStockInfo(customStockInfoEntity);
            }

            void handleCustomStockInfo(CustomStockInfoEntity response) {
                if (response.getCode() == SUCCESS_CODE) {
                    stockList.clear();
                    stockMap.clear();

                    List<CustomStockInfoEntity.CustomStocks.StockItem> quotes = response.getData().getItems();
                    String symbols = "";
                    for (CustomStockInfoEntity.CustomStocks.StockItem item : quotes) {
                        QuotesStockEntity stockEntity = new QuotesStockEntity();
                        stockEntity.prodCode = item.getProd_code();
                        stockEntity.prodName = item.getProd_name();
                        stockEntity.marketType = item.getMarket_type();
                        stockEntity.securityType = item.getAssets_type();
                        stockList.add(stockEntity);
                        String symbol = stockEntity.prodCode;
                        // Builds a comma-terminated symbol string, e.g. items A and B give "A,B,".
                        symbols = String.format("%s%s", symbols, symbol + ",");
                        stockMap.put(symbol, stockEntity);
                    }

                    int maxItems = 15;
                    // The visible range covers at most the first 15 rows: 3 items give endIndex 3
                    // and range 0..2, while 0 or 20 items both give 15 and range 0..14.
                    int endIndex = quotes.size() > 0 && quotes.size() < maxItems ? quotes.size() : maxItems;
                    setVisibleRange(0, endIndex - 1);

                    sendSubscribe(symbols, loadImmediately);

                    QuotesStockCodeManager.saveStocks(stockList);
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                // false here means each tick only resends the subscription and does not request
                // quotes.
                startQuotePolling(false);
                onLoadFailed();
            }
        });
    }

    /**
     * Replaces any running timer. Each tick first resends the subscription for every symbol in
     * stockList (loading quotes too when loadImmediately is true) and then resets the visible
     * range; errors are only printed.
     */
    private void startQuotePolling(boolean loadImmediately) {
        DisposableUtils.dispose(priceSubscription);
        priceSubscription = SchedulerProvider.interval()
                .doOnNext(symbol -> refreshSubscription(loadImmediately, symbol))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(symbol -> requestIfDisconnected(symbol), Throwable::printStackTrace);

    }

    private void refreshSubscription(boolean loadImmediately, String s) throws Exception {
        CustomStockPresenter3.this.sendSubscribe(buildAllSymbols(), loadImmediately);
    }

    /**
     * Does nothing once the view reference is gone; otherwise applies the same 15-row visible
     * range rule as fetchCustomStockList, using the current stockList size.
     */
    private void requestIfDisconnected(String symbol) throws Exception {
        if (!hasReference()) {
            return;
        }
        int maxItems = 15;
        int endIndex = stockList.size() > 0 && stockList.size() < maxItems ? stockList.size() : maxItems;
        setVisibleRange(0, endIndex - 1);
    }

    /**
     * The subscribe message is skipped when the market context has no WebSocket service, but
     * loadQuotes still runs when loadImmediately is true, so a first load does not depend on the
     * socket.
     */
    private void sendSubscribe(String symbols, boolean loadImmediately) {
        WebSocketService webSocketService = MarketContext.getInstance().getWebSocketService();
        if (webSocketService != null) {
            webSocketService.send(new WSRealEntity("subscribe", symbols));
        }
        if (loadImmediately) {
            CustomStockPresenter3.this.loadQuotes(symbols);
        }
    }

    /**
     * Joins every prodCode with a trailing comma, e.g. "A,B,". An empty list gives "", and so does
     * any exception; isPageVisible and buildVisibleSymbols treat "" as nothing to send.
     */
    private String buildAllSymbols() {
        try {
            String symbols = "";
            for (QuotesStockEntity stockEntity : stockList) {
                symbols = String.format("%s%s", symbols, String.format("%s,",
                        stockEntity.prodCode));
            }
            return symbols;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 手动排序
     */
    private void sortQuotes(List<QuotesStockEntity> stocks) {
        // Sorts on an io thread and delivers on the main thread. toSortedList collects into a new
        // list, so stocks itself keeps its order.
        sortSubscription = SchedulerProvider.fromIterable(stocks).subscribeOn(Schedulers.io())
                .toSortedList((f1, f2) -> compareStocks(f1, f2))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<List<QuotesStockEntity>>) list -> publishSortedList(list),
                        (io.reactivex.functions.Consumer<Throwable>) Throwable::printStackTrace);
    }

    /**
     * Sends the sorted list to the view without reset, marks the list as complete and then reports
     * the sort mode; nothing happens once the view is gone.
     */
    private void publishSortedList(List list) throws Exception {
        if (getReference() == null) {
            return;
        }
        getReference().setData(list, false);
        getReference().isListFinish(true);
        if (listener != null) {
            listener.onSelfSortListener(sortOrder);
        }
    }

    /**
     * Orders by the chosen change field; equal values and mode -1 both return 0. Example in mode
     * 0: rates 2.5 and 1.0 give offset 1.5 and return -1, so the 2.5 stock comes first.
     */
    private int compareStocks(QuotesStockEntity f1, QuotesStockEntity f2) {
        double tempVol1 = useChangeRate ? f1.pxChangeRate : f1.pxChange;
        double tempVol2 = useChangeRate ? f2.pxChangeRate : f2.pxChange;

        double offset = tempVol1 - tempVol2;
        if (offset == 0) {
            return 0;
        }
        // sortOrder: -1 不排序, 0 降序, 1 升序
        switch (sortOrder) {
            case 1:
                return offset > 0 ? 1 : -1;
            case 0:
                return offset > 0 ? -1 : 1;
        }
        return 0;
    }

    /**
     * Reacts only to real-time chart messages. The quote map is merged into stockList, the whole
     * list is sorted by the current mode and passed to showStocks, all on the main thread. Each
     * message stores a new subscription in quotesSubscription.
     */
    @Override
    public void marketQuoteUpdate(final int what, Object... datas) {
        if (what == MarketObserverIds.MARKET_CHART_REAL_MESSAGE) {
            quotesSubscription = SchedulerProvider.just(WsQuoteDataManager.getInstance().getQuotesMap())
                    .map(data -> mergeQuotes(data))
                    .flatMapIterable(data -> (Iterable<QuotesStockEntity>) data)
                    .toSortedList((f1, f2) -> compareStocks(f1, f2))
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((io.reactivex.functions.Consumer<List<QuotesStockEntity>>) data -> publishQuotes(data),
                            (io.reactivex.functions.Consumer<Throwable>) Throwable::printStackTrace);

        }

    }

    /**
     * Looks up quotes for the current symbols in list order: "A,B," splits to A and B, and a key
     * missing from the map is skipped. Converted entities replace their stockMap entry by prodCode
     * and any matching stockList element in place, so the list keeps its order and size. stockList
     * itself is returned to be sorted.
     */
    private List mergeQuotes(ConcurrentHashMap data) throws Exception {
        String all_symbols = buildAllSymbols();
        String[] symbolArr = all_symbols.split(",");
        List quotes = new ArrayList<QuoteEntity>();
        for (String key : symbolArr) {
            if (data.containsKey(key)) {
                quotes.add(data.get(key));
            }
        }

        List<QuotesStockEntity> convertQuotes = QuotesStockRepository.getInstance()
                .convertQuotes(quotes);


        for (QuotesStockEntity item : convertQuotes) {
            if (item != null) {
                stockMap.put(item.prodCode, item);
            }
            if (stockList.contains(item)) {
                stockList.set(stockList.indexOf(item), item);
            }
        }

        return stockList;
    }

    /**
     * Live results reach the view only while one is attached.
     */
    private void publishQuotes(List data) throws Exception {
        if (getReference() != null) {
            getReference().showStocks(data);
        }
    }

    /**
     * 缓存的数据只需要排序
     */
    @Override
    public void cacheStocks(List<QuotesStockEntity> customStocks) {
        // The sort runs asynchronously, so stockList is replaced with the cached entries before
        // the sorted copy reaches the view.
        super.cacheStocks(customStocks);
        sortQuotes(customStocks);
        stockList.clear();
        stockList.addAll(customStocks);
    }


    @Override
    protected void onLoadFailed() {
        // After the base handling the failure goes to the view as error code 0.
        super.onLoadFailed();
        if (getReference() != null) {
            getReference().onResponseError(0);
        }
    }

    @Override
    public void setReference(CustomStockView reference) {
        // Registers for custom stock change events and real-time market messages; clear2 removes
        // both registrations.
        super.setReference(reference);
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.CUSTOM_STOCK_CHANGE});
        MarketObserverManger.getInstance().registerObserver(this, MarketObserverIds.MARKET_CHART_REAL_MESSAGE);
    }

    @Override
    public void clear2() {
        // Unregisters events, disposes all three Rx subscriptions and removes the market observer,
        // then sends an unsubscribe for every symbol still in stockList.
        super.clear2();
        LiveDataBus.getInstance().unregister(this);
        DisposableUtils.dispose(priceSubscription);
        DisposableUtils.dispose(sortSubscription);
        DisposableUtils.dispose(quotesSubscription);
        MarketObserverManger.getInstance().removeObserver(this, MarketObserverIds.MARKET_CHART_REAL_MESSAGE);

        buildVisibleSymbols();
    }


    @Override
    public void update(int type, Object... args) {

    }


    /**
     * Sends a subscribe for all symbols; returns quietly when the list is empty or there is no
     * WebSocket service.
     */
    public void isPageVisible() {
        String allSymbols = buildAllSymbols();
        WebSocketService webSocketService = MarketContext.getInstance().getWebSocketService();
        if (TextUtils.isEmpty(allSymbols) || webSocketService == null) {
            return;
        }
        webSocketService.send(new WSRealEntity("subscribe", allSymbols));
    }

    /**
     * Counterpart of isPageVisible that sends an unsubscribe instead; clear2 calls it last.
     */
    public void buildVisibleSymbols() {
        String allSymbols = buildAllSymbols();
        WebSocketService webSocketService = MarketContext.getInstance().getWebSocketService();
        if (TextUtils.isEmpty(allSymbols) || webSocketService == null) {
            return;
        }
        webSocketService.send(new WSRealEntity("unsubscribe", allSymbols));
    }

    /**
     * Optional; every notification checks it for null first.
     */
    private SortListener listener;

    public void setSortListener(SortListener listener) {
        this.listener = listener;
    }

    /**
     * showStocks receives the sorted live-quote results, setData and isListFinish receive manual
     * sort results, and onResponseError receives 0 when a load fails.
     */
    public interface CustomStockView {
        void showStocks(List<QuotesStockEntity> stocks);

        void setData(List<QuotesStockEntity> list, boolean reset);

        void notifyDataRangeChange();

        void isListFinish(boolean loadAll);

        void onResponseError(int code);
    }

    /**
     * Receives the sort mode, -1, 0 or 1, after each mode change and each completed manual sort.
     */
    public interface SortListener {
        void onSelfSortListener(int sortType);
    }
}
