/*
 * Wraps the A-share and general market endpoints of two remote services in RxJava Observables.
 * Each public method asks the HsServiceFactory or ApiServiceFactory service for a raw response,
 * usually with a fixed comma-separated field list. It then maps that response through
 * MarketDataParser or StockResponseParser, often via small private wrappers that pass the code
 * along, and subscribes on RxHelper's background scheduler. No state is shared and no observeOn is
 * applied, so the caller chooses where results are observed. An exception thrown by a parser
 * inside map ends the stream with onError.
 */
package com.zaltenia.marketlibrary.rest.helper;

import com.zaltenia.marketlibrary.network.service.ApiServiceFactory;
import com.zaltenia.marketlibrary.network.service.HsServiceFactory;
import com.zaltenia.marketlibrary.data.common.CandleType;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.hs.BubbleDataEntity;
import com.zaltenia.marketlibrary.model.hs.HSCandle;
import com.zaltenia.marketlibrary.model.hs.HSPlateRealEntity;
import com.zaltenia.marketlibrary.model.hs.HSStockMingXiEntity;
import com.zaltenia.marketlibrary.model.hs.HSTrendEntity;
import com.zaltenia.marketlibrary.rest.parse.MarketDataParser;
import com.zaltenia.marketlibrary.rest.parse.StockResponseParser;
import com.zaltenia.marketlibrary.util.RxHelper;

import io.reactivex.Observable;

import java.util.List;

/**
 * A 股数据 ＋ 通用数据
 */
public class AApiHelper {

    @io.reactivex.annotations.NonNull
    public static Observable<HSPlateRealEntity> getPlateReal(String plateCode) {
        // Requests only plate name, core average change, fund flow and rise, fall and stay counts,
        // so the parser can rely on no other plate columns from this call.
        return HsServiceFactory.getInstance().getService()
                .getPlateReal(plateCode, "plate_name,core_avg_pcp,fund_flow,rise_count,fall_count,stay_count")
                .map(response -> {
                    return parsePlateReal(plateCode, response);
                })
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }

    /**
     * Swaps argument order: these wrappers take (code, response) while
     * MarketDataParser.parsePlateReal and parseTrend take (response, code).
     */
    private static HSPlateRealEntity parsePlateReal(String plateCode, String response) throws Exception {
        return MarketDataParser.parsePlateReal(response, plateCode);
    }

    /**
     * Backs getAPlateTrend and parses with MarketDataParser, whereas the stock trend wrappers
     * below use StockResponseParser.
     */
    private static HSTrendEntity parsePlateTrend(String plateCode, String response) throws Exception {
        return MarketDataParser.parseTrend(response, plateCode);
    }

    /**
     * Backs getKLinesWithMa; the ma5,ma10,ma20 list given to the parser matches the moving-average
     * columns that method requests, so adding a period means changing both strings.
     */
    private static List<HSCandle> parseMaList(String code, String response) throws Exception {
        return StockResponseParser.parseMa(code, response, "ma5,ma10,ma20");
    }

    /**
     * Same parse as parseMaList, used by getKLinesByTime, whose fixed field list also ends with
     * ma5,ma10,ma20.
     */
    private static List<HSCandle> parseMaCandles(String code, String response) throws Exception {
        return StockResponseParser.parseMa(code, response, "ma5,ma10,ma20");
    }

    /**
     * Backs trend(); parseStockTrend below has the same body and backs getStockTrend.
     */
    private static HSTrendEntity parseTrend(String code, String response) throws Exception {
        return StockResponseParser.parseTrend(code, response);
    }


    private static HSTrendEntity parseStockTrend(String code, String response) throws Exception {
        return StockResponseParser.parseTrend(code, response);
    }

    /**
     * A股板块实时分时数据
     */
    @io.reactivex.annotations.NonNull
    public static Observable<HSTrendEntity> getAPlateTrend(final String plateCode) {
        return HsServiceFactory.getInstance().getService()
                .getPlateTrend(plateCode, 1, 1)
                .map(response -> {
                    return parsePlateTrend(plateCode, response);
                })
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }

    @io.reactivex.annotations.NonNull
    public static Observable<HSTrendEntity> trend(final String code) {
        // Same field list and parser as getStockTrend, but sent to the service's getTrend endpoint
        // instead.
        return ApiServiceFactory.getInstance().getService()
                .getTrend(code,
                        "symbol,open_px,close_px,high_px,last_px,low_px,avg_px,px_change,px_change_rate,turnover_volume,turnover_value,tick_at")
                .map(response -> {
                    return parseTrend(code, response);
                })
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }

    /**
     * 个股正常行情数据
     */
    @io.reactivex.annotations.NonNull
    public static Observable<MarketNormalEntity> getMarketNormal(String code) {
        // Asks for the full quote column set, including order-book groups, price limits and the
        // cdr_ columns; getStockInfo hits the same endpoint with caller-chosen fields and the same
        // parser.
        return ApiServiceFactory.getInstance().getService()
                .getMarketNormal(code,
                        "prod_name,prod_code,symbol,last_px,px_change,px_change_rate,high_px,low_px,open_px,preclose_px,turnover_volume,turnover_value,market_value,turnover_ratio,dyn_pb_rate,amplitude,pe_rate,bps,hq_type_code,trade_status,bid_grp,offer_grp,business_amount_in,business_amount_out,circulation_value,securities_type,price_precision,update_time,last_3_pcp,last_5_pcp,volume_ratio,commission_ratio,raise_count,down_count,stable_count,total_shares,raise_limit,down_limit,dyn_pe,static_pe,circulation_shares,cdr_prod_name,cdr_organization,cdr_amount,cdr_pre_amount,cdr_trans_base,cdr_close_px,cdr_px_change,cdr_px_change_rate,cdr_premium")
                .map(StockResponseParser::parseMarketNormal)
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }

    /**
     * A股分时数据
     */

    @io.reactivex.annotations.NonNull
    public static Observable<HSTrendEntity> getStockTrend(String code) {
        return ApiServiceFactory.getInstance().getService()
                .getStockTrend(code,
                        "symbol,open_px,close_px,high_px,last_px,low_px,avg_px,px_change,px_change_rate,turnover_volume,turnover_value,tick_at")
                .map(response -> {
                    return parseStockTrend(code, response);
                })
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }

    /**
     * A股 K 线数据
     */

    @io.reactivex.annotations.NonNull
    public static Observable<List<HSCandle>> getKLines(String code, CandleType candleType,
                                                       int pageSize, long nTime) {
        // The candle period goes as candleType.getValue(); pageSize and nTime pass through
        // unchanged, and MarketDataParser.parseCandles parses the body without being given the
        // code.
        return HsServiceFactory.getInstance().getService()
                .getKLines(code, 1, pageSize,
                        candleType.getValue(), 1, nTime)
                .map(MarketDataParser::parseCandles)
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }

    /**
     * 万象泡泡数据获取
     */
    @io.reactivex.annotations.NonNull
    public static Observable<List<BubbleDataEntity>> getBubbleData() {
        // Takes no parameters, so every subscription fetches the same bubble set and parses it
        // with MarketDataParser.parseBubbles.
        return HsServiceFactory.getInstance().getService()
                .getBubbleData()
                .map(MarketDataParser::parseBubbles)
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }

    /**
     * 个股详情
     */
    @io.reactivex.annotations.NonNull
    public static Observable<MarketNormalEntity> getStockInfo(String code, String fields) {
        // The caller picks fields, so StockResponseParser.parseMarketNormal receives only those
        // columns, unlike getMarketNormal's fixed list.
        return ApiServiceFactory.getInstance().getService()
                .getMarketNormal(code, fields)
                .map(StockResponseParser::parseMarketNormal)
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }


    @io.reactivex.annotations.NonNull
    public static Observable<List<HSCandle>> getKLinesWithMa(String code, String Fields, long nPrePeriods,
                                                             int pageSize, long nTime) {
        // Both the caller's Fields and a fixed column list are sent; the fixed list includes ma5,
        // ma10 and ma20, which parseMaList expects.
        return ApiServiceFactory.getInstance().getService()
                .getKLinesWithMa(code, Fields, nPrePeriods,
                        "symbol,open_px,close_px,high_px,last_px,low_px,avg_px,average_px,px_change,px_change_rate,turnover_volume,turnover_value,tick_at,ma5,ma10,ma20",
                        pageSize, nTime)
                .map(response -> {
                    return parseMaList(code, response);
                })
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }

    @io.reactivex.annotations.NonNull
    public static Observable<List<HSCandle>> getKLinesByTime(String code, long nPrePeriods,
                                                             String candleType, int pageSize,
                                                             long timestamp, long pe_pt) {
        // candleType is a raw string here rather than a CandleType, and the fixed list omits the
        // turnover columns that getKLinesWithMa requests; nPrePeriods, pageSize, timestamp and
        // pe_pt pass through as given.
        return ApiServiceFactory.getInstance().getService()
                .getKLinesByTime(code, nPrePeriods, candleType,
                        "symbol,open_px,close_px,high_px,last_px,low_px,avg_px,average_px,px_change,px_change_rate,tick_at,ma5,ma10,ma20",
                        pageSize, timestamp, pe_pt)
                .map(response -> {
                    return parseMaCandles(code, response);
                })
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }


    /**
     * 个股明细
     */
    public static Observable<HSStockMingXiEntity> getStockMingXi(final String code, final long beginTimestamp, final long endTimestamp) {
        // The service already yields HSStockMingXiEntity, so no parse step is chained and only the
        // background scheduler is added.
        return ApiServiceFactory.getInstance().getService()
                .getStockMingXi(code, beginTimestamp, endTimestamp)
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }
}
