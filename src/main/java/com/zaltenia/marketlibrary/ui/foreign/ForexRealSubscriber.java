/*
 * Supplies quotes for one forex symbol to a RealDataListener from two sources. loadRealData starts
 * a one-off REST fetch. Push updates come through the market observer manager once attach has
 * registered this object. A push is turned into the quote stored under the last loaded symbol in
 * WsQuoteDataManager's map, and pushes are ignored until a symbol is set. subscribe and
 * unsubscribe send commands over the WebSocket service, while detach unregisters the observer and
 * cancels the REST request.
 */
package com.zaltenia.marketlibrary.ui.foreign;

import com.zaltenia.marketlibrary.MarketContext;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.QuoteEntity;
import com.zaltenia.marketlibrary.observer.MarketObserver;
import com.zaltenia.marketlibrary.observer.MarketObserverIds;
import com.zaltenia.marketlibrary.observer.MarketObserverManger;
import com.zaltenia.marketlibrary.rest.helper.ForexApiHelper;
import com.zaltenia.marketlibrary.rest.ws.WSRealEntity;
import com.zaltenia.marketlibrary.rest.ws.WebSocketService;
import com.zaltenia.marketlibrary.rest.ws.WsQuoteDataManager;
import com.zaltenia.marketlibrary.util.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 外汇行情的来源：加载时先从 REST 取一次，之后由 WebSocket 推送更新（订阅后），
 * 每次拿到的行情都交给 RealDataListener。
 */
public class ForexRealSubscriber implements MarketObserver {

    public interface RealDataListener {
        void setForeInfoRealData(MarketNormalEntity entity);
    }

    private RealDataListener listener;
    private String symbol;
    private Disposable request;

    public ForexRealSubscriber(RealDataListener listener) {
        this.listener = listener;
    }

    /**
     * 取一次 code 的行情；之后的推送也按这个代码挑选
     */
    public void loadRealData(String code) {
        load(code, null);
    }

    /**
     * 同上，只取 fields 中的行情字段
     */
    public void loadRealData(String code, String fields) {
        load(code, fields);
    }

    private void load(String code, String fields) {
        // Stored before the empty check, so a null or empty code still replaces the symbol that
        // pushes look up; null makes pushes be ignored.
        this.symbol = code;
        if (code == null || code.isEmpty()) {
            return;
        }
        // The previous fetch is cancelled, so an older response cannot overwrite the quote of a
        // newly loaded symbol.
        RxHelper.disposeAll(request);
        // Without fields the full quote is requested; otherwise only the comma-separated fields
        // are.
        request = (fields == null ? ForexApiHelper.fetchForexQuote(code) : ForexApiHelper.fetchForexQuoteByType(code, fields))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliver, Throwable::printStackTrace);
    }

    private void deliver(MarketNormalEntity entity) {
        // A null listener or entity makes the delivery a no-op.
        if (listener != null && entity != null) {
            listener.setForeInfoRealData(entity);
        }
    }

    public void attach(RealDataListener listener) {
        this.listener = listener;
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
        // Without a service or codes, the command is dropped silently.
        if (service != null && codes != null) {
            service.send(new WSRealEntity(command, codes));
        }
    }

    /**
     * 推送到来：只取本代码的最新推送
     */
    @Override
    public void marketQuoteUpdate(int what, Object... datas) {
        // The what value and datas are not read, so any notification under this id re-delivers the
        // current quote for the symbol.
        if (symbol == null) {
            return;
        }
        // The shared map holds the latest quote for each code; a code with no entry delivers
        // nothing.
        QuoteEntity quote = WsQuoteDataManager.getInstance().getQuotesMap().get(symbol);
        if (quote != null) {
            deliver(WsQuoteDataManager.getInstance().quote2NormalEntity(quote));
        }
    }
}
