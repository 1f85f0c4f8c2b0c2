/*
 * Callbacks for login and registration requests: a failure with code and message, plus start and
 * finish hooks.
 */
package com.qualeno.account.main.view;

/**
 * 所有登录、注册接口的callBack
 */

public interface LoginCallback {

    void onFailure(int code, String error);

    /**
     * 登录请求有加载动画的，可以写showProgress和dismissProgress；
     */
    void onStarted();
    void onFinished();
}
