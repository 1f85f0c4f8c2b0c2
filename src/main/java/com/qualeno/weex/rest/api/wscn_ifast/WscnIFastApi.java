/*
 * Retrofit interface for account-binding and access-token calls. Its package name contains
 * wscn_ifast, so ApiUtil.createApi(Class) pairs it with the REQUEST_WSCN_IFAST base URL and
 * attaches no Authorization header; each method carries the key only as the apiKey query
 * parameter.
 */
package com.qualeno.weex.rest.api.wscn_ifast;

import com.qualeno.weex.entity.AccessTokenEntity;
import com.qualeno.weex.entity.bind.BindStatusEntity;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Both getAccessToken overloads hit the same path; the second adds ifastAuthCode as an extra query
 * parameter.
 */
public interface WscnIFastApi {
    /**
     * 获取系统AccessToken
     */
    @GET("auth/ifast/users/access-token")
    Observable<AccessTokenEntity> getAccessToken(@Query("apiKey") String token);

    /**
     * 获取系统AccessToken
     */
    @GET("auth/ifast/users/access-token")
    Observable<AccessTokenEntity> getAccessToken(@Query("apiKey") String token,
                                                 @Query("ifastAuthCode") String code);

    /**
     * 绑定账号
     */
    @POST("users/binding")
    Observable<BindStatusEntity> bind(@Query("apiKey") String token);

    /**
     * 解绑账号
     */
    @POST("users/unbinding")
    Observable<BindStatusEntity> unbind(@Query("apiKey") String token);

    /**
     * 获取绑定信息
     */
    @GET("users/binding/status")
    Observable<BindStatusEntity> getBindStatus(@Query("apiKey") String token);
}
