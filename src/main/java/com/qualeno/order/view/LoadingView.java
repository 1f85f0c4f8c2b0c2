/*
 * Screen hooks for a loading indicator, the balance choice and the agreement checkbox.
 */
package com.qualeno.order.view;

public interface LoadingView {

    /**
     * 进度条 显示
     */
    void showLoading();

    /**
     * 是否使用余额
     */
    void setUseBalance(boolean useBalance);

    /**
     * 是否同意协议
     */
    void setAgreeChecked(boolean checked);


}
