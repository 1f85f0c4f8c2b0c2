/*
 * Forwards an HKFullView's info-view callbacks: reload loads the view's current data again, and
 * close finishes the Activity, so the view's context must be an Activity.
 */
package com.zaltenia.marketlibrary.ui.hk;

import android.app.Activity;

import com.zaltenia.marketlibrary.ui.base.BaseInfoView;

class HKFullViewListener implements BaseInfoView.InfoViewCallback {

    final HKFullView fullView;

    HKFullViewListener(HKFullView hKFullView) {
        this.fullView = hKFullView;
    }

    @Override
    public void onReload() {
        this.fullView.loadData(this.fullView.data);
    }

    @Override
    public void onClose() {
        ((Activity)this.fullView.getContext()).finish();
    }
}
