package com.qualeno.weex.rest.api.wscn_ifast;

import com.qualeno.weex.entity.AccessTokenEntity;
import com.qualeno.weex.entity.bind.BindStatusEntity;

import d.c.f_2;
import d.c.n;
import d.c.s;

import rx.Observable;

/**
 * Lives in the wscn_ifast package, so ApiUtil.createApi routes it to the wscn_ifast URL without an
 * Authorization header; the key travels as a query parameter instead.
 */
public interface WscnIFastApi {
    /**
     * 获取系统AccessToken
     */
    @f_2(a = "auth/ifast/users/access-token")
    Observable<AccessTokenEntity> getAccessToken(@s(a = "apiKey") String token);

    /**
     * 获取系统AccessToken
     */
    @f_2(a = "auth/ifast/users/access-token")
    Observable<AccessTokenEntity> getAccessToken(@s(a = "apiKey") String token,
                                                 @s(a = "ifastAuthCode") String code);

    /**
     * 绑定账号
     */
    @n(a = "users/binding")
    Observable<BindStatusEntity> bind(@s(a = "apiKey") String token);

    /**
     * 解绑账号
     */
    @n(a = "users/unbinding")
    Observable<BindStatusEntity> unbind(@s(a = "apiKey") String token);

    /**
     * 获取绑定信息
     */
    @f_2(a = "users/binding/status")
    Observable<BindStatusEntity> getBindStatus(@s(a = "apiKey") String token);
}
