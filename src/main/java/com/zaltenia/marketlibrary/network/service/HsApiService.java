package com.zaltenia.marketlibrary.network.service;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * api集合
 */

public interface HsApiService {


  /**
   * 热点板块
   *
   * @return
   */
  @GET("api/pool/bubble")
  Observable<String> getBubbleData();


  /**
   * 热点板块 排行榜
   *
   * @param direction
   * @param field
   * @param type
   * @param number
   * @param limit
   * @return
   */
  @GET("api/plate/rank_app")
  Observable<String> getPlatesPool(@Query("direction") int direction, @Query("field") String field,
      @Query("type") int type,
      @Query("number") int number, @Query("limit") int limit);

  /**
   * 飙升榜
   *
   * @return
   */
  @GET("api/market_indicator/line")
  Observable<String> getLhbLine(@Query("fields") String fields);

  /**
   * 热点板块 大盘实时数据
   *
   * @param plateId
   * @param indexType
   * @param dataType
   * @return
   */
  @GET("api/plate/index_realtime")
  Observable<String> getPlateTrend(@Query("plate_id") String plateId,
      @Query("index_type") int indexType,
      @Query("data_type") int dataType);

  /**
   * 热点板块 大盘历史数据
   */
  @GET("api/plate/index_history")
  Observable<String> getKLines(@Query("plate_id") String plateId,
      @Query("index_type") int indexType,
      @Query("data_count") int dataCount, @Query("period") int period,
      @Query("direction") int direction, @Query("end_time") long endTime);

  /**
   * 热点板块
   * 大盘历史数据
   *
   * @param plateId
   * @param indexType
   * @param dataCount
   * @param period
   * @param direction
   * @param endTime
   * @param dataType
   * @return
   */
  @GET("api/plate/index_history")
  Observable<String> fetchPlateIndexHistoryTyped(@Query("plate_id") String plateId,
      @Query("index_type") int indexType,
      @Query("data_count") int dataCount, @Query("period") int period,
      @Query("direction") int direction, @Query("end_time") long endTime,
      @Query("data_type") String dataType);

  /**
   * 板块数据
   */
  @GET("api/plate/data")
  Observable<String> getPlateReal(@Query("plates") String plateIds, @Query("fields") String fields);
}
