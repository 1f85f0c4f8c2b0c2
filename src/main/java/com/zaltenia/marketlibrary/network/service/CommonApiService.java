/*
 * Declares the Retrofit endpoints of the main market API, resolved against the base URL from
 * ApiServiceFactory. Each call returns an Observable that performs the request when subscribed.
 * Methods returning String get the raw body through the scalars converter. Typed returns fall
 * through to ResponseConverterFactory, since Retrofit tries converter factories in the order they
 * were registered. Retrofit leaves out a @Query parameter whose value is null, while primitive
 * parameters are always sent.
 */
package com.zaltenia.marketlibrary.network.service;

import com.zaltenia.marketlibrary.model.ListResponse;
import com.zaltenia.marketlibrary.model.ResponseBody;
import com.zaltenia.marketlibrary.model.compose.CustomStockChangeBodyEntity;
import com.zaltenia.marketlibrary.model.compose.CustomStockInfoEntity;
import com.zaltenia.marketlibrary.model.compose.CustomStockPostEntity;
import com.zaltenia.marketlibrary.model.hs.HSFundFlowEntity;
import com.zaltenia.marketlibrary.model.hs.HSStockMingXiEntity;
import com.zaltenia.marketlibrary.model.notification.NtfInfoPostEntity;
import com.zaltenia.marketlibrary.model.notification.NtfPostBodyEntity;
import com.zaltenia.marketlibrary.model.others.NorthFundsLinesResponseEntity;
import com.zaltenia.marketlibrary.model.others.NorthFundsResponseEntity;
import com.zaltenia.marketlibrary.model.others.NorthFundsStockPerResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * api集合
 */

public interface CommonApiService {

  /**
   * A null searchKey drops q from the query, but limit and page are always sent; search("abc", 20,
   * 1) requests search/assets?q=abc&limit=20&page=1.
   */
  @GET("search/assets")
  Observable<String> search(@Query("q") String searchKey, @Query("limit") int limit,
      @Query("page") int page);


  /**
   * Arguments map by position to prod_code, count, page, sort_field, order and fields, so callers
   * must keep that order; the String result is left to the caller to parse.
   */
  @GET("market/assestrelate")
  Observable<String> getIndexStocksList(@Query("prod_code") String symbol, @Query("count") int count,
      @Query("page")
      int page, @Query("sort_field") String sortFieldId,
      @Query("order") String orderByDesc, @Query("fields") String fields);

  /**
   * 详情的龙虎榜k线
   *
   * @param prodCode
   * @param priceCount
   * @param advanceTime
   * @param adjustType
   * @param peroidType
   * @param dtType
   * @param deptId
   * @return
   */
  @GET("dragon_tiger/kline")
  Observable<String> getLhbStick(@Query("prod_code") String prodCode,
      @Query("tick_count") int priceCount,
      @Query("timestamp") long advanceTime,
      @Query("adj_type") String adjustType, @Query("period_type") int peroidType,
      @Query("dt_type") String dtType, @Query("dept_ids") long deptId);

  /**
   * 分笔交易数据
   *
   * @param prodCode
   * @param time
   * @param limit
   * @return
   */
  @GET("market/trade_ticker/list")
  Observable<HSStockMingXiEntity> getStockMingXi(@Query("prod_code") String prodCode,
      @Query("end_time") long time,
      @Query("limit") long limit);

  /**
   * 详情的k线
   *
   * @param prodCode
   * @param type
   * @param fields
   * @param priceCount
   * @param advanceTime
   * @return
   */
  @GET("market/kline")
  Observable<String> getKLinesMa(@Query("prod_code") String prodCode, @Query("period_type") long type,
      @Query("fields") String fields,
      @Query("tick_count") int priceCount, @Query("timestamp") long advanceTime);

  /**
   * Sends exactly the same request as getKLinesMa for the same arguments.
   */
  @GET("market/kline")
  Observable<String> getKlineData(@Query("prod_code") String prodCode, @Query("period_type") long type,
      @Query("fields") String fields,
      @Query("tick_count") int priceCount, @Query("timestamp") long advanceTime);

  /**
   * k线（带复权类型与起始时间）
   *
   * @param prodCode
   * @param type
   * @param adjustType
   * @param fields
   * @param priceCount
   * @param offsetTime
   * @param advanceTime
   * @return
   */
  @GET("market/kline")
  Observable<String> getKLinesByTime(@Query("prod_code") String prodCode,
      @Query("period_type") long type, @Query("adjust_price_type") String adjustType,
      @Query("fields") String fields,
      @Query("tick_count") int priceCount, @Query("start_timestamp") long offsetTime,
      @Query("timestamp") long advanceTime);

  /**
   * 热推榜
   *
   * @param filterType
   * @param fields
   * @return
   */
  @GET("market/prevalent")
  Observable<String> getPrevalentList(@Query("type") String filterType, @Query("fields") String fields);

  /**
   * 排行榜
   *
   * @param filterType
   * @param marketType
   * @param count
   * @param sortFieldId
   * @param orderByDesc
   * @param fields
   * @return
   */
  @GET("market/rank")
  Observable<String> getRank(@Query("market_type") String filterType,
      @Query("stk_type") String marketType, @Query("limit") int count,
      @Query("sort_field") String sortFieldId, @Query("order_by") String orderByDesc,
      @Query("fields") String fields);

  /**
   * Same endpoint as getKLinesByTime without start_timestamp; here adjustType is the second
   * argument rather than the third, so positional calls differ between the two.
   */
  @GET("market/kline")
  Observable<String> getKLinesWithMa(@Query("prod_code") String prodCode,
      @Query("adjust_price_type") String adjustType,
      @Query("period_type") long type, @Query("fields") String fields,
      @Query("tick_count") int priceCount,
      @Query("timestamp") long advanceTime);

  /**
   * Same endpoint as getQuotes with an added type parameter; a null type makes the request
   * identical to getQuotes.
   */
  @GET("market/real")
  Observable<String> getForexQuote(@Query("prod_code") String prodCode,
      @Query("fields") String fields,
      @Query("type") String type);


  /**
   * Takes no parameters; the typed body is parsed by the converter chain, not returned as text.
   */
  @GET("valueadd/portfolio/list")
  Observable<CustomStockInfoEntity> customStockList();

  /**
   * The body object becomes the request body through the first registered converter factory that
   * accepts its type.
   */
  @POST("valueadd/portfolio/update")
  Observable<CustomStockPostEntity> customStockChange(@Body CustomStockChangeBodyEntity customStockQueryEntity);

  /**
   * prod_codes is sent as one query value, exactly as given.
   */
  @GET("valueadd/user_notify/check")
  Observable<String> getNotifyStatus(@Query("prod_codes") String prodCodes);


  /**
   * Posts the notification body; the reply is parsed into NtfInfoPostEntity.
   */
  @POST("valueadd/user_notify/update")
  Observable<NtfInfoPostEntity> postNotifyInfo(@Body NtfPostBodyEntity ntfPostBodyEntity);


  /**
   * Returns the raw String body for one product code.
   */
  @GET("valueadd/user_notify/list")
  Observable<String> getNotifySwitch(@Query("prod_code") String symbol);

  /**
   * Typed result, parsed by the converter chain rather than returned as text.
   */
  @GET("market/fundflow")
  Observable<HSFundFlowEntity> getAFundFlow(@Query("prod_code") String symbol);



  /**
   * getQuotes and getMarketNormal build identical requests for the same arguments.
   */
  @GET("market/real")
  Observable<String> getQuotes(@Query("prod_code") String prodCode,
      @Query("fields") String fields);

  @GET("market/real")
  Observable<String> getMarketNormal(@Query("prod_code") String prodCode,
      @Query("fields") String fields);

  /**
   * 分时数据（个股）
   *
   * @return
   */
  @GET("market/trend")
  Observable<String> getStockTrend(@Query("prod_code") String codemapping, @Query("fields") String fields);

  /**
   * Same request as getStockTrend and getTrend for the same arguments.
   */
  @GET("market/trend")
  Observable<String> getKTrendDaily(@Query("prod_code") String codemapping, @Query("fields") String fields);

  @GET("market/trend")
  Observable<String> getTrend(@Query("prod_code") String codemapping, @Query("fields") String fields);

  /**
   * 五日分时数据
   *
   * @param codemapping
   * @param fields
   * @return
   */
  @GET("market/trend5day")
  Observable<String> getKTrendWeekly(@Query("prod_code") String codemapping, @Query("fields") String fields);

  /**
   * 获取depename、productname
   *
   * @param symbol
   * @return
   */
  @GET("market/codemapping")
  Observable<String> codeUpdate(@Query("prod_code") String symbol);

  /**
   * 股票资金流
   *
   * @param symbol
   * @return
   */
  @GET("liquid_fund/north/stock_net_in")
  Observable<ResponseBody<ListResponse<NorthFundsResponseEntity>>> fetchNorthStockNetIn(
      @Query("prod_code") String symbol);

  /**
   * >资金净流入>股票资金流
   *
   * @param symbol
   * @return
   */
  @GET("liquid_fund/north/stock_share_percent")
  Observable<ResponseBody<ListResponse<NorthFundsStockPerResponseEntity>>> fetchNorthStockSharePercent(
      @Query("prod_code") String symbol);

  /**
   * >资金净流入>日K
   *
   * @param category
   * @return
   */
  @GET("liquid_fund/north/day_k")
  Observable<ResponseBody<ListResponse<NorthFundsResponseEntity>>> fetchNorthDayK(
      @Query("category") String category);

  /**
   * >资金净流入>板块日K
   *
   * @param plateId
   * @return
   */
  @GET("liquid_fund/north/plate_day_k")
  Observable<ResponseBody<ListResponse<NorthFundsResponseEntity>>> fetchNorthPlateDayK(
      @Query("plate_id") String plateId);

  /**
   * >北向资金>分时数据
   *
   * @param category
   * @return
   */
  @GET("liquid_fund/north/min_k")
  Observable<ResponseBody<NorthFundsLinesResponseEntity>> fetchNorthMinK(
      @Query("category") String category);
}
