/*
 * Declares Retrofit endpoints for reading and updating notification settings and for fetching
 * limit-price data, all relative to the host in WowsBaseUrl. Each call returns an RxJava
 * Observable, so no request is sent until something subscribes. The update posts an entity body
 * and gets a typed entity back, while both fetches return raw response text for the caller to
 * parse.
 */
package com.zaltenia.marketlibrary.data.rest.interf;

import android.support.annotation.Keep;

import com.zaltenia.marketlibrary.entity.notification.NtfInfoPostEntity;
import com.zaltenia.marketlibrary.entity.notification.NtfPostBodyEntity;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 负责通知给接口定义的类
 */

public interface NtfApiService {

    /**
     * As an interface constant, this is set once when the interface initialises, so later changes
     * to WowsBaseUrl do not reach it.
     */
    @Keep
    String BASE_URL = MarketApiServiceConfig.WowsBaseUrl;

    /**
     * 更新通知配置的post接口
     */
    @POST("v2/notify/config/update")
    Observable<NtfInfoPostEntity> updateNotifyConfig(@Body NtfPostBodyEntity bodyEntity);

    /**
     * 获取通知配置
     */
    @GET("v2/notify/config/fetch")
    Observable<String> fetchNotifyConfig(@Query("symbol") String globalSymbol);

    /**
     * 获取涨跌停的一些信息
     */
    @GET("limitprice")
    Observable<String> fetchLimitPrice(@Query("symbol") String symbol, @Query("day_count") String dayCount, @Query("limit_type") String limitType);

}
