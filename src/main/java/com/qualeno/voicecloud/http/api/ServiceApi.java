/*
 * Retrofit interface with one call that loads a single news detail by numeric id as an RxJava
 * Observable.
 */
package com.qualeno.voicecloud.http.api;

import com.qualeno.voicecloud.entity.NewsDetailEntity;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ServiceApi {

    @GET("posts/{id}")
    Observable<NewsDetailEntity> loadNewsDetail(@Path("id") int id);


}
