/*
 * Typed result callback: subclasses must implement onSuccess, while onFailure and onFinish do
 * nothing unless overridden.
 */
package com.zaltenia.marketlibrary.callback;

public abstract class HSCallback<T> {

    /**
     * 成功请求到数据
     */
    public abstract void onSuccess(T body);

    /**
     * 请求失败
     */
    public void onFailure(){}

    /**
     * 请求结束
     */
    public void onFinish(){}
}
