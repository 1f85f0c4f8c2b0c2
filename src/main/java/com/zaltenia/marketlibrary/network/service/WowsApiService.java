package com.zaltenia.marketlibrary.network.service;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 板块（wows）接口，相对 WowsBaseUrl
 */
public interface WowsApiService {

    /**
     * 板块详情：板块数据与成分股，按 sortField 排序，desc 为 true 时降序
     */
    @GET("plate/detail")
    Observable<String> getPlatesDetail(@Query("plate_id") long plateId, @Query("fields") String fields,
                                       @Query("page") int page, @Query("desc") boolean desc,
                                       @Query("limit") int limit, @Query("sort_field") String sortField);
}
