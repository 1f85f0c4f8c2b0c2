package com.zaltenia.marketlibrary.network.service;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 板块（wows）接口，相对 WowsBaseUrl
 */
public interface WowsApiService {

    /**
     * 板块详情：板块数据与成分股，按 sortField 排序，desc 为 true 时降序；每页 limit 只，page 从 1 起
     * （板块详情页传入每页 20 只与当前页码）
     */
    @GET("plate/detail")
    Observable<String> getPlatesDetail(@Query("plate_id") long plateId, @Query("fields") String fields,
                                       @Query("limit") int limit, @Query("desc") boolean desc,
                                       @Query("page") int page, @Query("sort_field") String sortField);
}
