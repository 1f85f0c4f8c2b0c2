/*
 * Same forwarding for the full-screen page: built through the parent's no-argument constructor, it
 * keeps its own SingleFullView and overrides both methods to use that view's info view.
 */
package com.zaltenia.marketlibrary.ui.single.full;

/**
 * 单值走势图的长按（全屏页）
 */
class PressInfoListener extends com.zaltenia.marketlibrary.ui.single.detail.PressInfoListener {

    private final SingleFullView view;

    PressInfoListener(SingleFullView view) {
        this.view = view;
    }

    @Override
    public void setPressInfoEnabled(boolean enabled) {
        view.infoView.setPressInfoViewVisible(enabled);
    }

    @Override
    public void notifyPressInfo(String time, double value, double change, int decimals, String unit) {
        view.infoView.showPressInfo(time, value, change, decimals, unit);
    }
}
