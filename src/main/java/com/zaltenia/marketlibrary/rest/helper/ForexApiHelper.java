/*
 * Builds RxJava chains that request foreign-exchange quotes and K-line series through the shared
 * service from ApiServiceFactory, then turn each raw string response into model objects with
 * StockResponseParser. Each method returns the chain subscribed on RxHelper's background scheduler
 * with no observeOn, so the caller subscribes and picks the thread where results are observed. The
 * two quote methods differ only in who supplies the field list.
 */
package com.zaltenia.marketlibrary.rest.helper;

import com.zaltenia.marketlibrary.network.service.ApiServiceFactory;
import com.zaltenia.marketlibrary.rest.parse.StockResponseParser;
import com.zaltenia.marketlibrary.util.RxHelper;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.forex.ForexKLineEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * <p>
 * Usage: Fetch Foreign Exchange Data From Remote Server
 */

public class ForexApiHelper {

    public static Observable<MarketNormalEntity> fetchForexQuote(final String codeKey) {
        Observable<MarketNormalEntity> apiBuilder = null;
        // getForexQuote is invoked here, on the caller's thread, while the chain is built; the
        // field list and "forexdata" are fixed, and parseQuote turns the one response string into
        // one MarketNormalEntity.
        apiBuilder = ApiServiceFactory.getInstance().getService().getForexQuote(codeKey, "prod_name,last_px,px_change,px_change_rate,high_px,low_px,bid_grp,offer_grp,turnover_value,turnover_volume,update_time,trade_status,week_52_high,week_52_low,open_px,preclose_px,price_precision,market_type", "forexdata")
                .map(new Function<String, MarketNormalEntity>() {
                    @Override
                    public MarketNormalEntity apply(String s) throws Exception {
                        return StockResponseParser.parseQuote(s);
                    }
                });
        apiBuilder = apiBuilder.subscribeOn(RxHelper.getBackgroundScheduler());
        return apiBuilder;
    }

    /**
     * Same as fetchForexQuote except that type is sent in the position where that method sends its
     * fixed list, so passing "last_px" replaces the eighteen-name list with that one name.
     */
    public static Observable<MarketNormalEntity> fetchForexQuoteByType(final String codeKey, String type) {
        Observable<MarketNormalEntity> apiBuilder = null;
        apiBuilder = ApiServiceFactory.getInstance().getService().getForexQuote(codeKey, type, "forexdata")
                .map(new Function<String, MarketNormalEntity>() {
                    @Override
                    public MarketNormalEntity apply(String s) throws Exception {
                        return StockResponseParser.parseQuote(s);
                    }
                });
        apiBuilder = apiBuilder.subscribeOn(RxHelper.getBackgroundScheduler());
        return apiBuilder;
    }

    public static Observable<List<ForexKLineEntity>> fetchForexKLines(final String codeKey, final long startTime, final int range, final long endTime) {
        // Observable.just delays getKLinesMa until subscription, so the service call happens
        // inside flatMap on the background scheduler; just throws a NullPointerException at once
        // if codeKey is null.
        Observable<List<ForexKLineEntity>> kLineSource = Observable.just(codeKey)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return ApiServiceFactory.getInstance().getService().getKLinesMa(s, startTime, "tick_at,open_px,close_px,high_px,low_px,turnover_volume,ma5,ma10,ma20", range, endTime);
                    }
                })
                .map(new Function<String, List<ForexKLineEntity>>() {
                    @Override
                    public List<ForexKLineEntity> apply(String s) throws Exception {
                        // These names repeat the last three in the field list requested above, so
                        // the two strings must change together.
                        return StockResponseParser.parseKLinesMa(codeKey, s, "ma5,ma10,ma20");
                    }
                });
        kLineSource = kLineSource.subscribeOn(RxHelper.getBackgroundScheduler());
        return kLineSource;
    }
}
