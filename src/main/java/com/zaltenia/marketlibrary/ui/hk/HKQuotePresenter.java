/*
 * Feeds a quote view for one symbol from three sources. A single REST fetch runs when a symbol is
 * loaded, a REST poll every 5 seconds passes only while the socket service is absent or broken
 * off, and socket pushes arrive through the market observer. loadSymbol stores the symbol and
 * sends a subscribe message. attachView registers for pushes and subscribes again, and detachView
 * stops the poll and unregisters. Results reach the view on the main thread and only while a view
 * is attached.
 */
package com.zaltenia.marketlibrary.ui.hk;

import android.text.TextUtils;

import com.zaltenia.marketlibrary.MarketContext;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.QuoteEntity;
import com.zaltenia.marketlibrary.observer.MarketObserver;
import com.zaltenia.marketlibrary.observer.MarketObserverIds;
import com.zaltenia.marketlibrary.observer.MarketObserverManger;
import com.zaltenia.marketlibrary.rest.helper.StockApiHelper;
import com.zaltenia.marketlibrary.rest.ws.WSRealEntity;
import com.zaltenia.marketlibrary.rest.ws.WsQuoteDataManager;
import com.zaltenia.marketlibrary.ui.base.BasePresenter;
import com.zaltenia.marketlibrary.ui.base.BaseView;
import com.zaltenia.marketlibrary.util.RxHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class HKQuotePresenter extends BasePresenter<HKQuotePresenter.HKQuoteView> implements MarketObserver {
    /**
     * Starts as an already disposed placeholder, so loadSymbol and detachView can call dispose
     * before any poll exists.
     */
    private Disposable disposable = Disposables.disposed();
    /**
     * Null until loadSymbol runs, and the push filter checks for that.
     */
    private String symbol;

    public interface HKQuoteView extends BaseView {
        void setInfo(MarketNormalEntity nomalInfo);
    }

    HKQuotePresenter(HKQuoteView hkQuoteView) {
        super(hkQuoteView);
    }

    public void subscribe(String symbol) {
        // Sends nothing for a null or empty symbol, or when there is no socket service.
        if (!TextUtils.isEmpty(symbol) && MarketContext.getInstance().getWebSocketService() != null) {
            MarketContext.getInstance().getWebSocketService().send(new WSRealEntity("subscribe", symbol));
        }
    }

    public void unsubscribe(String symbol) {
        if (!TextUtils.isEmpty(symbol) && MarketContext.getInstance().getWebSocketService() != null) {
            MarketContext.getInstance().getWebSocketService().send(new WSRealEntity("unsubscribe", symbol));
        }
    }

    public void loadSymbol(String symbol) {
        this.symbol = symbol;
        subscribe(symbol);
        // The first snapshot is fetched once, apart from the poll below, and its errors are only
        // printed.
        StockApiHelper.fetchStockQuote(symbol).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(this::setInfoSnapshot, Throwable::printStackTrace);

        // Polls the quote every 5 seconds while the socket cannot deliver it.
        disposable.dispose();
        // The interval starts at 0, so the socket check runs at once. A failed fetch is printed
        // and replaced by an empty result, so one error does not end the poll.
        disposable = Observable.interval(0L, 5000, TimeUnit.MILLISECONDS).filter(new HKSocketBrokenFilter(this)).
                flatMap(aLong -> StockApiHelper.fetchStockQuote(symbol).doOnError(Throwable::printStackTrace).onErrorResumeNext(Observable.empty())).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(hkMarketNormalEntity -> setInfoRealtime(hkMarketNormalEntity), Throwable::printStackTrace);
    }

    @Override
    public void marketQuoteUpdate(int observerKey, Object... datas) {
        // Any push under this key triggers a lookup, because the whole shared quote map is read
        // instead of the datas argument.
        if (observerKey == MarketObserverIds.MARKET_CHART_REAL_MESSAGE) {
            // Mapping runs off the main thread; only the view update returns to it.
            // Pushes for other symbols leave the view as it is.
            Observable.just(WsQuoteDataManager.getInstance().getQuotesMap()).
                    filter(quotes -> symbol != null && quotes.containsKey(symbol)).
                    subscribeOn(RxHelper.getBackgroundScheduler()).map(this::toNormalEntity).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(this::setInfoQuote, Throwable::printStackTrace);
        }
    }

    private void setInfoSnapshot(MarketNormalEntity entity) throws Exception {
        if (getView() != null && entity != null) getView().setInfo(entity);
    }

    private void setInfoRealtime(MarketNormalEntity entity) throws Exception {
        if (getView() != null && entity != null) getView().setInfo(entity);
    }

    /**
     * Unlike the two setters above, this one passes the entity to the view without a null check.
     */
    private void setInfoQuote(MarketNormalEntity entity) throws Exception {
        if (getView() != null) getView().setInfo(entity);
    }

    @Override
    public void attachView(HKQuoteView hkQuoteView) {
        super.attachView(hkQuoteView);
        MarketObserverManger.getInstance().registerObserver(this, MarketObserverIds.MARKET_CHART_REAL_MESSAGE);
        // Before loadSymbol the symbol is null, so this sends nothing.
        subscribe(symbol);
    }

    @Override
    public void detachView() {
        super.detachView();
        // The poll stays stopped after a later attachView until loadSymbol is called again.
        disposable.dispose();
        MarketObserverManger.getInstance().removeObserver(this, MarketObserverIds.MARKET_CHART_REAL_MESSAGE);
    }

    private MarketNormalEntity toNormalEntity(ConcurrentHashMap<String, QuoteEntity> quotesMap) throws Exception {
        // Only called for a symbol the map holds (see marketQuoteUpdate).
        return WsQuoteDataManager.getInstance().quote2NormalEntity(quotesMap.get(symbol));
    }

}
