/*
 * Declares Retrofit endpoints for the service at MarketApiServiceConfig.CongBaseUrl, each
 * returning the raw String body as an Observable.
 */
package com.zaltenia.marketlibrary.network.service;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * api集合
 */

public interface CongApiService {

  /**
   * end_time is a String here, so a null value drops it from the request, while
   * fetchCurrencyTripleKline takes a long and always sends it.
   */
  @GET("kline")
  Observable<String> fetchKline(@Query("prod_code") String prodCode,
      @Query("candle_period") int candlePeriod,
      @Query("data_count") int dataCount, @Query("end_time") String endTime,
      @Query("target_convert") String targetConvert,
      @Query("fields") String fields
  );

  /**
   * candle_period and data_count come after target_convert here, unlike fetchKline, so positional
   * calls differ.
   */
  @GET("currency_triple_kline")
  Observable<String> fetchCurrencyTripleKline(@Query("currency_id") String currencyId,
      @Query("target_convert") String targetConvert, @Query("candle_period") int candlePeriod,
      @Query("data_count") int dataCount, @Query("end_time") long endTime,
      @Query("fields") String fields
  );

  /**
   * 实时行情接口
   * @param codemapping
   * @param targetConvert
   * @param fields
   * @return
   */
  @GET("real")
  Observable<String> fetchRealQuote(@Query("en_prod_code") String codemapping,
      @Query("target_convert") String targetConvert, @Query("fields") String fields);

  /**
   * 指数详情
   * @param indexId
   * @param targetConvert
   * @param convertId
   * @param fields
   * @return
   */
  @GET("index_detail")
  Observable<String> fetchIndexDetail(@Query("en_prod_code") String indexId,
      @Query("target_convert") String targetConvert, @Query("converts") String convertId,
      @Query("fields") String fields);
}
