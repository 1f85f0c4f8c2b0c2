/*
 * Turns an info-view refresh into a reload of the full view with its stored code and title, and a
 * close into finishing the hosting Activity.
 */
package com.zaltenia.marketlibrary.ui.cong.index;

import android.app.Activity;

import com.zaltenia.marketlibrary.ui.base.BaseInfoView;

class FullInfoCallback implements BaseInfoView.InfoViewCallback {

    final CongIndexFullView view;

    FullInfoCallback(CongIndexFullView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        view.loadData(view.code, view.title);
    }

    @Override
    public void onClose() {
        ((Activity) view.getContext()).finish();
    }
}
