/*
 * Retrofit endpoints for article data. The four "mobile-articles" calls send identical channel,
 * accept, page and limit query parameters and differ only in how the body is converted. String
 * variants get raw text through the scalars converter, and the others are parsed from JSON into
 * entity types.
 */
package com.qualeno.voicecloud.http.api;

import com.qualeno.voicecloud.entity.BannerListEntity;
import com.qualeno.voicecloud.entity.NewsDetailEntity;
import com.qualeno.voicecloud.entity.NewsListEntity;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface VoiceApi {

    /**
     * The query parameters are appended in parameter order, for example
     * mobile-articles?channel=a&accept=b&page=1&limit=20.
     */
    @GET("mobile-articles")
    Observable<String> loadData(@Query("channel") String channel,
                                       @Query("accept") String accept,
                                       @Query("page") int page,
                                       @Query("limit") int limit
    );

    @GET("mobile-articles")
    Observable<BannerListEntity> loadBannerData(@Query("channel") String channel,
                                        @Query("accept") String accept,
                                        @Query("page") int page,
                                        @Query("limit") int limit
    );

    /**
     * Same request as loadData, but the body is converted by Gson into a NewsListEntity instead of
     * being returned as text.
     */
    @GET("mobile-articles")
    Observable<NewsListEntity> loadVoiceData(@Query("channel") String channel,
                                                @Query("accept") String accept,
                                                @Query("page") int page,
                                                @Query("limit") int limit
    );

    @GET("mobile-articles")
    Observable<String> loadBanner(@Query("channel") String channel,
                                           @Query("accept") String accept,
                                           @Query("page") int page,
                                           @Query("limit") int limit
    );

    /**
     * The id is substituted into the path, so id 42 requests posts/42 relative to the base URL.
     */
    @GET("posts/{id}")
    Observable<NewsDetailEntity> loadNewsDetail(@Path("id") int id);




}
