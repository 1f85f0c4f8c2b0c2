package com.qualeno.voicecloud.http.api;

import com.qualeno.voicecloud.entity.BannerListEntity;
import com.qualeno.voicecloud.entity.NewsDetailEntity;
import com.qualeno.voicecloud.entity.NewsListEntity;

import d.c.f_2;
import d.c.r;
import d.c.s;

import rx.Observable;

public interface VoiceApi {

    /**
     * All four calls hit the same endpoint with the same query parameters and differ only in how
     * the response is typed.
     */
    @f_2(a = "mobile-articles")
    Observable<String> loadData(@s(a = "channel") String channel,
                                       @s(a = "accept") String accept,
                                       @s(a = "page") int page,
                                       @s(a = "limit") int limit
    );

    /**
     * Same query as loadData, but the body is mapped to BannerListEntity.
     */
    @f_2(a = "mobile-articles")
    Observable<BannerListEntity> loadBannerData(@s(a = "channel") String channel,
                                        @s(a = "accept") String accept,
                                        @s(a = "page") int page,
                                        @s(a = "limit") int limit
    );

    /**
     * Same query, mapped to NewsListEntity; page and limit are sent as given, with no range checks
     * here.
     */
    @f_2(a = "mobile-articles")
    Observable<NewsListEntity> loadVoiceData(@s(a = "channel") String channel,
                                                @s(a = "accept") String accept,
                                                @s(a = "page") int page,
                                                @s(a = "limit") int limit
    );

    @f_2(a = "mobile-articles")
    Observable<String> loadBanner(@s(a = "channel") String channel,
                                           @s(a = "accept") String accept,
                                           @s(a = "page") int page,
                                           @s(a = "limit") int limit
    );

    /**
     * Same path as ServiceApi.loadNewsDetail, so both interfaces reach the same resource.
     */
    @f_2(a = "posts/{id}")
    Observable<NewsDetailEntity> loadNewsDetail(@r(a = "id") int id);




}
