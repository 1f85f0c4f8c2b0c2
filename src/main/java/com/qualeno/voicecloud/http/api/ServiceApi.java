package com.qualeno.voicecloud.http.api;

import com.qualeno.voicecloud.entity.NewsDetailEntity;

import d.c.f_2;
import d.c.r;

import rx.Observable;

public interface ServiceApi {

    /**
     * The id is substituted into the path, so id 42 requests "posts/42" relative to the base URL.
     */
    @f_2(a = "posts/{id}")
    Observable<NewsDetailEntity> loadNewsDetail(@r(a = "id") int id);


}
