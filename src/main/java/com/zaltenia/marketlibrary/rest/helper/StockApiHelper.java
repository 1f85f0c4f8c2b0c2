/*
 * Builds RxJava chains for single-stock data: quote snapshots, daily and weekly K-line trends, and
 * a K-line series with ma5, ma10 and ma20 fields, all through the shared service from
 * ApiServiceFactory and parsed with StockResponseParser. Each method invokes the service while
 * building the chain, adds a map that turns the raw string into one model object, and subscribes
 * on RxHelper's background scheduler. No observeOn is applied and nothing subscribes here, so the
 * caller's subscription starts the chain and the caller picks the observing thread.
 */
package com.zaltenia.marketlibrary.rest.helper;

import com.zaltenia.marketlibrary.network.service.ApiServiceFactory;
import com.zaltenia.marketlibrary.rest.parse.StockResponseParser;
import com.zaltenia.marketlibrary.util.RxHelper;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.NormalKTrendEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * <p>
 * Usage: Fetch stock interactive data from remote server
 */

public class StockApiHelper {

    public static Observable<MarketNormalEntity> fetchStockQuote(String param) {
        Observable<MarketNormalEntity> apiBuilder = null;
        // fetchStockQuote and fetchStockDetail both call getQuotes and parseQuote; they differ
        // only in the field list, where the detail list adds bps, total_shares, the ex_ fields,
        // currency, beta, eps and eps_ttm.
        apiBuilder = ApiServiceFactory.getInstance().getService().getQuotes(param, "prod_name,last_px,px_change,px_change_rate,high_px,"
                + "low_px,open_px,preclose_px,market_value,turnover_ratio,dyn_pb_rate,amplitude,pe_rate,trade_status," +
                "circulation_value,securities_type,price_precision,update_time,volume_ratio,dyn_pe,static_pe,week_52_high," +
                "week_52_low,turnover_value,turnover_volume")
                .map(new Function<String, MarketNormalEntity>() {
                    @Override
                    public MarketNormalEntity apply(String res) throws Exception {
                        return StockResponseParser.parseQuote(res);
                    }
                });
        apiBuilder = apiBuilder.subscribeOn(RxHelper.getBackgroundScheduler());
        return apiBuilder;
    }

    public static Observable<NormalKTrendEntity> fetchKTrendDaily(final String codeKey) {
        Observable<NormalKTrendEntity> apiBuilder = null;
        // Daily and weekly trends request the same twelve fields and share parseKTrend; only the
        // service method differs, so keep the two lists in step to keep the results alike.
        apiBuilder = ApiServiceFactory.getInstance().getService().getKTrendDaily(codeKey, "symbol,open_px,close_px,high_px,last_px,low_px,avg_px,px_change,px_change_rate,turnover_volume,turnover_value,tick_at")
                .map(new Function<String, NormalKTrendEntity>() {
                    @Override
                    public NormalKTrendEntity apply(String json) throws Exception {
                        //Parse k line string parameters
                        return StockResponseParser.parseKTrend(codeKey, json);
                    }
                });
        apiBuilder = apiBuilder.subscribeOn(RxHelper.getBackgroundScheduler());
        return apiBuilder;
    }

    public static Observable<NormalKTrendEntity> fetchKTrendWeekly(final String codeKey) {
        Observable<NormalKTrendEntity> apiBuilder = null;
        apiBuilder = ApiServiceFactory.getInstance().getService().getKTrendWeekly(codeKey, "symbol,open_px,close_px,high_px,last_px,low_px,avg_px,px_change,px_change_rate,turnover_volume,turnover_value,tick_at")
                .map(new Function<String, NormalKTrendEntity>() {
                    @Override
                    public NormalKTrendEntity apply(String json) throws Exception {
                        // codeKey is passed to the parser with the response; it is final because
                        // the anonymous Function captures it.
                        return StockResponseParser.parseKTrend(codeKey, json);
                    }
                });
        apiBuilder = apiBuilder.subscribeOn(RxHelper.getBackgroundScheduler());
        return apiBuilder;
    }

    /**
     * 获取个股行情详情
     */
    public static Observable<MarketNormalEntity> fetchStockDetail(String param) {
        Observable<MarketNormalEntity> apiBuilder = null;
        apiBuilder = ApiServiceFactory.getInstance().getService().getQuotes(param, "prod_name,last_px,px_change,px_change_rate,high_px,"
                + "low_px,open_px,preclose_px,market_value,turnover_ratio,dyn_pb_rate,amplitude,pe_rate,trade_status," +
                "circulation_value,securities_type,price_precision,update_time,volume_ratio,dyn_pe,static_pe,week_52_high," +
                "week_52_low,turnover_value,turnover_volume,bps,total_shares,ex_type,ex_update_time,ex_last_px,ex_px_change,ex_px_change_rate,"
                + "currency,beta,eps,eps_ttm")
                .map(new Function<String, MarketNormalEntity>() {
                    @Override
                    public MarketNormalEntity apply(String res) throws Exception {
                        return StockResponseParser.parseQuote(res);
                    }
                });
        apiBuilder = apiBuilder.subscribeOn(RxHelper.getBackgroundScheduler());
        return apiBuilder;
    }

    /**
     * 获取个股k线
     */
    public static Observable<NormalKTrendEntity> fetchKTrendMa(final String codeKey, final long startTime, int range, final long endTime) {
        // range is not final, which compiles because only the direct service call uses it, not the
        // anonymous Function.
        Observable<NormalKTrendEntity> apiBuilder = null;
        // Unlike fetchForexKLines, this calls getKLinesMa while the chain is built and parses the
        // response into one NormalKTrendEntity rather than a list; the request adds average_px,
        // ma5, ma10 and ma20 to the daily field list.
        apiBuilder = ApiServiceFactory.getInstance().getService().getKLinesMa(codeKey, startTime,
                "symbol,open_px,close_px,high_px,last_px,low_px,avg_px,average_px,px_change,px_change_rate,turnover_volume,turnover_value,tick_at,ma5,ma10,ma20", range, endTime)
                .map(new Function<String, NormalKTrendEntity>() {
                    @Override
                    public NormalKTrendEntity apply(String s) throws Exception {
                        // The name list given to parseKTrendMa repeats the last three requested
                        // fields, so the two strings must change together.
                        return StockResponseParser.parseKTrendMa(codeKey, s, "ma5,ma10,ma20");
                    }
                });
        apiBuilder = apiBuilder.subscribeOn(RxHelper.getBackgroundScheduler());
        return apiBuilder;
    }
}
