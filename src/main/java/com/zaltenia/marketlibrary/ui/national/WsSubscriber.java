/*
 * Delivers quotes for one symbol to a Callback from two sources. One is a REST fetch run by
 * setSymbol or loadData. The other is push messages, received once attach has registered this
 * object with MarketObserverManger. subscribe and unsubscribe only send commands over the shared
 * WebSocketService and never change symbol. Both sources go through deliver, which drops null
 * entities and does nothing without a callback.
 */
package com.zaltenia.marketlibrary.ui.national;

import com.zaltenia.marketlibrary.MarketContext;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.QuoteEntity;
import com.zaltenia.marketlibrary.observer.MarketObserver;
import com.zaltenia.marketlibrary.observer.MarketObserverIds;
import com.zaltenia.marketlibrary.observer.MarketObserverManger;
import com.zaltenia.marketlibrary.rest.helper.AApiHelper;
import com.zaltenia.marketlibrary.rest.helper.StockApiHelper;
import com.zaltenia.marketlibrary.rest.ws.WSRealEntity;
import com.zaltenia.marketlibrary.rest.ws.WebSocketService;
import com.zaltenia.marketlibrary.rest.ws.WsQuoteDataManager;
import com.zaltenia.marketlibrary.util.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 个股行情的来源：设置代码时先取一次实时行情，之后由 WebSocket 推送更新（订阅后）。
 * 每次拿到行情都交给 Callback.setInfo。
 */
public class WsSubscriber implements MarketObserver {

    public interface Callback {
        void setInfo(MarketNormalEntity entity);
    }

    /**
     * Replaced by attach; detach leaves it set, so a later loadData still reaches it.
     */
    private Callback callback;
    private String symbol;
    /**
     * The REST fetch in flight; it is disposed before a new one starts so a reply for an earlier
     * symbol is not delivered after a switch.
     */
    private Disposable request;
    /** 美股：行情取 StockApiHelper.fetchStockDetail 的字段（含盘前盘后 ex_），A 股取 AApiHelper.getMarketNormal 的 */
    private final boolean us;

    public WsSubscriber(Callback callback) {
        this(callback, false);
    }

    public WsSubscriber(Callback callback, boolean us) {
        this.callback = callback;
        this.us = us;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
        loadData();
    }

    /**
     * 取一次实时行情
     */
    public void loadData() {
        // With a null or empty symbol the earlier fetch is not disposed and may still deliver.
        if (symbol == null || symbol.isEmpty()) {
            return;
        }
        RxHelper.disposeAll(request);
        request = (us ? StockApiHelper.fetchStockDetail(symbol) : AApiHelper.getMarketNormal(symbol))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliver, Throwable::printStackTrace);
    }

    private void deliver(MarketNormalEntity entity) {
        if (callback != null && entity != null) {
            callback.setInfo(entity);
        }
    }

    public void attach(Callback callback) {
        this.callback = callback;
        // Push updates reach this object only after this registration; the constructors do not
        // register.
        MarketObserverManger.getInstance().registerObserver(this, MarketObserverIds.MARKET_CHART_REAL_MESSAGE);
    }

    public void detach() {
        MarketObserverManger.getInstance().removeObserver(this, MarketObserverIds.MARKET_CHART_REAL_MESSAGE);
        RxHelper.disposeAll(request);
    }

    public void subscribe(String codes) {
        send(WSRealEntity.COMMAND_SUBSCRIBE, codes);
    }

    public void unsubscribe(String codes) {
        send(WSRealEntity.COMMAND_UNSUBSCRIBE, codes);
    }

    private void send(String command, String codes) {
        WebSocketService service = MarketContext.getInstance().getWebSocketService();
        // With no service or null codes nothing is sent and no error is raised.
        if (service != null && codes != null) {
            service.send(new WSRealEntity(command, codes));
        }
    }

    /**
     * 推送到来：取本代码的最新推送并转成行情实体
     */
    @Override
    public void marketQuoteUpdate(int what, Object... datas) {
        // what and datas are ignored: any message on this id makes it read the cached quote for
        // symbol.
        if (symbol == null) {
            return;
        }
        // Looked up by the exact symbol string; no entry means nothing is delivered.
        QuoteEntity quote = WsQuoteDataManager.getInstance().getQuotesMap().get(symbol);
        if (quote != null) {
            deliver(WsQuoteDataManager.getInstance().quote2NormalEntity(quote));
        }
    }
}
