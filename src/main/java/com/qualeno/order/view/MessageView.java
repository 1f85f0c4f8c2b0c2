package com.qualeno.order.view;

/**
 * Single-method view that shows a plain message string.
 */
public interface MessageView {
    /**
     * 显示信息
     *
     * @param message 信息内容
     */
    void showMessage(String message);
}
