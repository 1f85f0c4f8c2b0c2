/*
 * Base for presenters that poll stock quotes over REST while the market WebSocket reports a broken
 * connection. setReference registers for network changes and the MARKET_REFRESH event and reads
 * the poll interval from preferences; clear2 undoes both registrations and zeroes the interval.
 * Each call to run counts one tick, and every interval-th tick requests quotes for all symbols in
 * stockList. The converted results are stored in stockMap, keyed by product code.
 */
package com.qualeno.quotes.presenter;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.preferences.RefreshIntervalCalculator;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.common.CollectionUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.network.NetworkObserver;
import com.qualeno.quotes.fund2.QuotesStockRepository;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.zaltenia.marketlibrary.MarketContext;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;
import com.zaltenia.marketlibrary.rest.ws.WebSocketService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class StockRefreshPresenter<V> extends WeakHolder<V> implements UpdateListener, Runnable {
    /**
     * Counts ticks since the page last became visible; it is reset to 0 while the page is hidden,
     * so the first visible tick polls at once.
     */
    protected int refreshCounter = 0;
    private int startIndex = 0;
    private int endIndex = 0;
    private int refreshInterval = 10;
    protected List<QuotesStockEntity> stockList = new CopyOnWriteArrayList<>();
    /**
     * Insertion-ordered; re-caching a code overwrites its value but keeps its first position.
     */
    protected LinkedHashMap<String, QuotesStockEntity> stockMap = new LinkedHashMap<>(1600);
    private boolean refreshEnabled = true;

    StockRefreshPresenter() {
    }

    @Override
    public void setReference(V reference) {
        super.setReference(reference);
        NetworkObserver.getInstance().addListener(this);
        // The interval is read each time a view attaches and again on every MARKET_REFRESH event.
        updateRefreshInterval();
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.MARKET_REFRESH});
    }


    private void updateRefreshInterval() {
        refreshInterval = readRefreshInterval();
    }

    private int readRefreshInterval() {
        // Both settings default to 1, and RefreshIntervalCalculator turns them into the number of
        // ticks between polls.
        int g23 = PreferenceUtils.getInt("MARKET_REFRESH", "2G3G", 1);
        int wifiTimes = PreferenceUtils.getInt("MARKET_REFRESH", "WIFI", 1);
        return RefreshIntervalCalculator.calculate(g23, wifiTimes);
    }

    @Override
    public void clear2() {
        super.clear2();
        // A zero interval makes run return early, so polling stops even if run keeps being called.
        refreshInterval = 0;
        NetworkObserver.getInstance().removeListener(this);
        LiveDataBus.getInstance().unregister(this);
    }

    @Override
    public void update(int event, Object... data) {
        if (event == EventKeys.MARKET_REFRESH) {
            updateRefreshInterval();
        }
    }

    @Override
    public void run() {

        // Checks run in order: disabled, hidden page (which also resets the counter), empty list,
        // then zero interval. The zero check also keeps the modulo below from dividing by zero.
        if (!refreshEnabled) {
            return;
        }
        if (!isPageVisible()) {
            refreshCounter = 0;
            return;
        }
        if (stockList.size() <= 0) {
            return;
        }
        int interval = refreshInterval;
        if (interval == 0) {
            return;
        }
        // With an interval of 10, ticks 0, 10 and 20 poll and the nine ticks between them do not;
        // a poll is sent only if the socket reports a broken connection.
        if (refreshCounter % interval == 0) {
            requestIfDisconnected(buildAllSymbols());
        }
        refreshCounter++;
    }

    private boolean isPageVisible() {
        boolean visible = false;
        try {
            // Only a BaseFragment view can report visibility; any other view type, or an
            // exception, counts as hidden.
            if (reference != null && reference.get() instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) reference.get();
                visible = fragment.le_visibleToUser();
            }
        } catch (Exception e) {
            EventTracker.logError(UtilsContextManager.getInstance().getContext(), e);
        }
        return visible;
    }

    private String buildVisibleSymbols() {
        if (CollectionUtils.isEmpty(stockList))
            return "";
        String stockCodeStr = "";
        // Covers startIndex through endIndex inclusive, clamped to the list, so start 2 and end 5
        // on four items gives indices 2 and 3. Each code is followed by a comma.
        for (int i = Math.max(0, startIndex); i < Math.min(stockList.size(), endIndex + 1); i++) {
            stockCodeStr = String.format("%s%s", stockCodeStr, stockList.get(i).prodCode + ",");
        }
        return stockCodeStr;
    }


    private String buildAllSymbols() {
        try {
            String stockCodeStr = "";
            for (QuotesStockEntity mQuotesStockEntity : stockList) {
                // Every code gets a trailing comma, so [A,B] yields "A,B,".
                stockCodeStr = String.format("%s%s", stockCodeStr, String.format("%s,", mQuotesStockEntity.prodCode));
            }
            return stockCodeStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void requestIfDisconnected(String symbols) {
        WebSocketService socketService = MarketContext.getInstance().getWebSocketService();
        // Nothing is sent while the socket is absent or not reporting a broken connection.
        if (socketService != null && socketService.isBreakOffConnect()) {
            loadQuotes(symbols);
        }
    }

    protected void loadQuotes(String symbols) {
        MarketSupportApiHelper.loadListCompose(symbols, new HSCallback<List<MarketNormalEntity>>() {
            @Override
            public void onSuccess(List<MarketNormalEntity> data) {
                onQuotesLoaded(data);
            }

            void onQuotesLoaded(List<MarketNormalEntity> entities) {
                cacheStocks(QuotesStockRepository.getInstance().convertStocks(entities));
            }

            @Override
            public void onFailure() {
                super.onFailure();
                onLoadFailed();
            }
        });
    }

    /**
     * Hook for subclasses; by default failures are ignored.
     */
    protected void onLoadFailed() {

    }

    public void cacheStocks(List<QuotesStockEntity> stocks) {
        for (QuotesStockEntity m : stocks) {
            // Entries with no product code are skipped because the code is the map key.
            if (m != null && m.prodCode != null) {
                stockMap.put(m.prodCode, m);
            }
        }
    }

    /**
     * Stores the inclusive index range that buildVisibleSymbols reads.
     */
    public void setVisibleRange(int f, int l) {
        this.startIndex = f;
        this.endIndex = l;
    }


    /**
     * When false, run returns before touching the tick counter.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }
}
