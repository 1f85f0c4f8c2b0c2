/*
 * Maps the full-screen info bar's two callbacks to actions on the owning SingleFullView.
 */
package com.zaltenia.marketlibrary.ui.single.full;

import android.app.Activity;

import com.zaltenia.marketlibrary.ui.base.BaseInfoView;

/**
 * 全屏信息栏的刷新与关闭回调
 */

class SingleFullInfoCallback implements BaseInfoView.InfoViewCallback {
    final SingleFullView view;

    SingleFullInfoCallback(SingleFullView view) {
        this.view = view;
    }

    /**
     * Refresh: reloads the view's current data.
     */
    @Override
    public void onSuccess() {
        view.loadData(view.data);
    }

    /**
     * Ends the screen; the view's context must be an Activity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onFailure() {
        ((Activity) view.getContext()).finish();
    }
}
