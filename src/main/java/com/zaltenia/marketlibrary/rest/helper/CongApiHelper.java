/*
 * Fetches forex and related quotes from the CongServiceFactory service: real-time info, composite
 * lists, K-lines, multi-line chart series and multi-currency info. Most methods return an
 * Observable that maps the raw string through CongResponseParser and subscribes on RxHelper's
 * background scheduler, leaving the observing thread to the caller. loadListCompose instead
 * subscribes itself and reports to an HSCallback on the Android main thread. The K-line,
 * multi-line and multi-info methods start from Observable.just(code).flatMap. As a result, the
 * request is built at subscription time on the background scheduler, and any exception thrown
 * while building it reaches onError.
 */
package com.zaltenia.marketlibrary.rest.helper;

import com.zaltenia.marketlibrary.net.api.CongServiceFactory;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.config.MarketApiServiceConfig;
import com.zaltenia.marketlibrary.model.compose.ComposeRealEntity;
import com.zaltenia.marketlibrary.model.cong.CongInfoEntity;
import com.zaltenia.marketlibrary.model.cong.CongMultiLinesEntity;
import com.zaltenia.marketlibrary.model.forex.ForexKLineEntity;
import com.zaltenia.marketlibrary.rest.parse.CongResponseParser;
import com.zaltenia.marketlibrary.util.RxHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 外汇数据
 */
public class CongApiHelper {


    /**
     * 失败回调
     */
    private static void notifyFailure(HSCallback callback, Throwable throwable)
            throws Exception {
        // Logs the stack trace, then calls onFailure and onFinish in that order, so onFinish fires
        // on both the failure and success paths.
        throwable.printStackTrace();
        callback.onFailure();
        callback.onFinish();
    }

    /**
     * 成功回调
     */
    private static void notifySuccess(HSCallback callback, List baseList)
            throws Exception {
        // The list reaches the callback as a raw List; onFinish follows onSuccess, as in
        // notifyFailure.
        callback.onSuccess(baseList);
        callback.onFinish();
    }


    /**
     * 外汇实时数据
     */
    @io.reactivex.annotations.NonNull
    public static Observable<CongInfoEntity> getCongInfo(String code, String type) {
        // Real-time fields come from MarketApiServiceConfig.CongRealFields, and the parseCongReal
        // method reference parses the body without being given the code.
        String fields = MarketApiServiceConfig.CongRealFields;
        return CongServiceFactory.getInstance().getService()
                .getRealData(code, type, fields)
                .map(CongResponseParser::parseCongReal)
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }

    private static List<ForexKLineEntity> parseCongList(String code, String message) throws Exception {
        return CongResponseParser.parseCongList(message, code);
    }

    private static CongInfoEntity parseCongInfo(String code, String response) throws Exception {
        return CongResponseParser.parseCongInfo(code, response);
    }

    /**
     * Passes message first and symobls second, the reverse of this wrapper's own parameters.
     */
    private static List<ComposeRealEntity> parseCongComposeList(String symobls, String message)
            throws Exception {
        return CongResponseParser.parseCongComposeList(message, symobls);
    }

    /**
     * 获取外汇的合成品种实时数据
     */
    public static void loadListCompose(final String symobls, String type,
                                       final HSCallback<List<ComposeRealEntity>> callback) {
        // Uses MarketApiServiceConfig.SecuritiesInfoFields against the same getRealData endpoint,
        // not the CongRealFields that getCongInfo sends.
        CongServiceFactory.getInstance().getService()
                .getRealData(symobls, type, MarketApiServiceConfig.SecuritiesInfoFields)
                .map(message -> {
                    return parseCongComposeList(symobls, message);
                }).subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((List<ComposeRealEntity> composeList) -> {
                    notifySuccess(callback, composeList);
                }).doOnError(e -> {
            // Also placed after observeOn, so a request or parse failure reaches onFailure and
            // onFinish on the main thread.
            notifyFailure(callback, e);
        }).subscribe();
    }

    /**
     * 获取外汇k线数据
     */
    @io.reactivex.annotations.NonNull
    public static Observable<List<ForexKLineEntity>> getCongKLines(final String code,
                                                                   final int size,
                                                                   final int order,
                                                                   final String endTime,
                                                                   final String type) {
        // The emitted value is code itself; requestCongKLines receives it as symbols but builds
        // the request from code.
        return Observable.just(code).flatMap(symbols -> {
            return requestCongKLines(code, size, order, endTime, type, symbols);
        }).map(message -> {
            return parseCongList(code, message);
        }).subscribeOn(RxHelper.getBackgroundScheduler());
    }

    /**
     * Sends code, size, order, endTime and type with MarketApiServiceConfig.CongKFields; the
     * symbols parameter is not read.
     */
    private static ObservableSource<String> requestCongKLines(final String code, final int size,
                                                              final int order,
                                                              final String endTime,
                                                              final String type,
                                                              String symbols) throws Exception {
        String fields = MarketApiServiceConfig.CongKFields;
        return CongServiceFactory.getInstance().getService()
                .getKLines(code, size, order, endTime, type, fields);
    }

    /**
     * 外汇 - 多指数图表数据 - 分时数据
     */
    @io.reactivex.annotations.NonNull
    public static Observable<CongMultiLinesEntity> getCongMultiLines(final String code,
                                                                     final String type,
                                                                     final int interval,
                                                                     final int count,
                                                                     final long endTime) {
        // Same deferred pattern as getCongKLines; CongResponseParser.parseCongMultiLines parses
        // the body without being given the code.
        return Observable.just(code).flatMap(symbols -> {
            return requestCongMultiLines(code, type, interval, count, endTime, symbols);
        }).map(CongResponseParser::parseCongMultiLines)
                .subscribeOn(RxHelper.getBackgroundScheduler());
    }

    private static ObservableSource<String> requestCongMultiLines(final String code, final String type,
                                                                  final int interval,
                                                                  final int count,
                                                                  final long endTime, String symbols) throws Exception {
        // Fields come from CongMultiLineChartFields, and the symbols parameter is not read.
        String fields = MarketApiServiceConfig.CongMultiLineChartFields;
        return CongServiceFactory.getInstance().getService()
                .getMultiLines(code, type, interval, count, endTime, fields);
    }

    /**
     * 指数信息，附带人民币、美元、比特币、以太坊
     */
    @io.reactivex.annotations.NonNull
    public static Observable<CongInfoEntity> getCongMultiInfo(String code, String type) {
        // Same deferral; unlike the other parse wrappers here, parseCongInfo takes the code before
        // the response.
        return Observable.just(code).flatMap(symbols -> {
            return requestCongMultiInfo(code, type, symbols);
        }).map(response -> {
            return parseCongInfo(code, response);
        }).subscribeOn(RxHelper.getBackgroundScheduler());
    }

    private static ObservableSource<String> requestCongMultiInfo(String symbol, String type,
                                                                 String symbols) throws Exception {
        String fields = MarketApiServiceConfig.CongMultiLineInfoFields;
        // Replaces the symbols argument with this fixed list, so the value emitted by
        // Observable.just(code) is discarded and code reaches the service only as symbol.
        symbols = "cny,usd,bitcoin,ethereum";
        return CongServiceFactory.getInstance().getService()
                .getMultiInfo(symbol, type, symbols, fields);
    }

}
