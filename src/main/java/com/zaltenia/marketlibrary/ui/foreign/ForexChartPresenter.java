package com.zaltenia.marketlibrary.ui.foreign;

import com.zaltenia.marketlibrary.MarketContext;
import com.zaltenia.marketlibrary.entity.forex.ForexInfoEntity;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 外汇行情：加载时从接口取一次，订阅后由 WebSocket 推送更新；每次拿到的行情交给 ForexViewContract
 */
public class ForexChartPresenter implements MarketObserver {

    public interface ForexViewContract {
        void setForeInfoRealData(ForexInfoEntity foreStockInfo);
    }

    private ForexViewContract view;
    private String symbol;
    private Disposable request;

    public ForexChartPresenter(ForexViewContract view) {
        this.view = view;
        MarketObserverManger.getInstance().registerObserver(this, MarketObserverIds.MARKET_CHART_REAL_MESSAGE);
    }

    public void loadForexInfo(String symbol) {
        load(symbol, ForexApiHelper.fetchForexQuote(symbol));
    }

    /**
     * @param fields 要取的行情字段（逗号分隔）
     */
    public void loadForexInfo(String symbol, String fields) {
        load(symbol, ForexApiHelper.fetchForexQuoteByType(symbol, fields));
    }

    private void load(String symbol, Observable<MarketNormalEntity> source) {
        this.symbol = symbol;
        if (symbol == null || symbol.isEmpty()) {
            return;
        }
        RxHelper.disposeAll(request);
        request = source.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::deliver, Throwable::printStackTrace);
    }

    private void deliver(MarketNormalEntity entity) {
        if (view != null && entity != null) {
            view.setForeInfoRealData(ForexInfoEntity.from(entity));
        }
    }

    public void subscribe(String codes) {
        send(WSRealEntity.COMMAND_SUBSCRIBE, codes);
    }

    public void unsubscribe(String codes) {
        send(WSRealEntity.COMMAND_UNSUBSCRIBE, codes);
    }

    private void send(String command, String codes) {
        WebSocketService service = MarketContext.getInstance().getWebSocketService();
        if (service != null && codes != null) {
            service.send(new WSRealEntity(command, codes));
        }
    }

    /**
     * 推送到来：只取本代码的最新推送
     */
    @Override
    public void marketQuoteUpdate(int what, Object... datas) {
        if (symbol == null) {
            return;
        }
        QuoteEntity quote = WsQuoteDataManager.getInstance().getQuotesMap().get(symbol);
        if (quote != null) {
            deliver(WsQuoteDataManager.getInstance().quote2NormalEntity(quote));
        }
    }

    public void detach() {
        MarketObserverManger.getInstance().removeObserver(this, MarketObserverIds.MARKET_CHART_REAL_MESSAGE);
        RxHelper.disposeAll(request);
        view = null;
    }
}
