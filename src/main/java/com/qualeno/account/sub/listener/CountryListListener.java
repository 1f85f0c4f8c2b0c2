/*
 * Callback contract reporting the start, success and failure of a load.
 */
package com.qualeno.account.sub.listener;

public interface CountryListListener {
    /**
     * 加载开始
     */
    void onLoadStart();

    /**
     * 加载成功
     */
    void onLoadSuccess();

    /**
     * 加载错误
     */
    void onLoadError();


}
