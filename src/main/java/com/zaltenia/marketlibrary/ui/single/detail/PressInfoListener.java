/*
 * Sends long-press state from the single-value chart to the detail view's info view; the protected
 * constructor leaves view null, so subclasses built with it must override both methods.
 */
package com.zaltenia.marketlibrary.ui.single.detail;

/**
 * 单值走势图的长按：按下时显示信息浮层并填入选中点，松开时隐藏（详情页）
 */
public class PressInfoListener {

    private final SingleDetailView view;

    public PressInfoListener(SingleDetailView view) {
        this.view = view;
    }

    /**
     * 供其他页面的子类使用
     */
    protected PressInfoListener() {
        this.view = null;
    }

    public void setPressInfoEnabled(boolean enabled) {
        view.infoView.setPressInfoViewVisible(enabled);
    }

    public void notifyPressInfo(String time, double value, double change, int decimals, String unit) {
        view.infoView.showPressInfo(time, value, change, decimals, unit);
    }
}
