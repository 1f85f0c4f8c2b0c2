/*
 * Fetches daily-period quote data for a symbol through the shared API service and parses the raw
 * string response with QuoteParser. getSingleInfoList sends a caller-chosen count and timestamp
 * and parses a list. getSingleInfo sends a count of one with the fixed flag and parses a single
 * entity. Both return Observables subscribed on the background scheduler.
 */
package com.zaltenia.marketlibrary.rest.helper;

import com.zaltenia.marketlibrary.network.service.ApiServiceFactory;
import com.zaltenia.marketlibrary.network.service.CommonApiService;
import com.zaltenia.marketlibrary.util.RxHelper;
import com.zaltenia.marketlibrary.model.single.SingleInfoEntity;
import com.zaltenia.marketlibrary.rest.parse.QuoteParser;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class SingleInfoRepository {
    /**
     * Comma-separated column list sent with each request; QuoteParser reads the response built
     * from these columns, so the two must stay in step.
     */
    private static final String fields = "prod_code,prod_name,symbol,open_px,close_px,high_px,low_px,px_change,px_change_rate,preclose_px,last_2day_value,last_3day_value,securities_type,tick_at,price_precision";
    // 日线周期（秒）
    private static final long dayLine = 86400L;
    private static final int limit = 1;
    /**
     * Sent by getSingleInfo where getSingleInfoList sends the caller's timeStamp.
     */
    private static final long realFlag = 0L;

    private static SingleInfoEntity parseSingleInfo(String symbol, String response) throws Exception {
        return QuoteParser.parseSingleInfo(symbol, response);
    }

    private static List<SingleInfoEntity> transformToList(String symbol, String response) throws Exception {
        // The parser takes the response first, the reverse of this method's parameter order.
        return QuoteParser.parseSingleInfoList(response, symbol);
    }

    // source 为上游发出的值，请求本身只用 symbol
    private static ObservableSource<String> fetchQuoteResponse(String symbol, String fields, String source) throws Exception {
        // fields here is the parameter, which getSingleInfo fills with the static list; source is
        // unused, and the static limit and realFlag are sent.
        return ((CommonApiService) ApiServiceFactory.getInstance().getService()).getKlineData(symbol, dayLine, fields, limit, realFlag);
    }

    public static Observable<List<SingleInfoEntity>> getSingleInfoList(final String symbol, long timeStamp, int limit) {
        // The limit parameter shadows the static constant, so the caller's count is what gets
        // sent.
        return ((CommonApiService) ApiServiceFactory.getInstance().getService()).getKlineData(symbol, dayLine, fields, limit, timeStamp)
                .map(new Function<String, List<SingleInfoEntity>>() {
                    @Override
                    public List<SingleInfoEntity> apply(String response) throws Exception {
                        return transformToList(symbol, response);
                    }
                })
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }

    public static Observable<SingleInfoEntity> getSingleInfo(final String symbol) {
        // just(symbol) only starts the chain; the flatMap uses the captured symbol, and its one
        // response is then parsed into one entity.
        return Observable.just(symbol)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return fetchQuoteResponse(symbol, fields, s);
                    }
                })
                .map(new Function<String, SingleInfoEntity>() {
                    @Override
                    public SingleInfoEntity apply(String response) throws Exception {
                        return parseSingleInfo(symbol, response);
                    }
                })
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }

}
