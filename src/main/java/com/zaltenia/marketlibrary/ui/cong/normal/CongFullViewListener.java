/*
 * Bridges the full info view's buttons to its CongFullView: refresh reloads the view's current
 * symbol and exchange, and close finishes the hosting activity.
 */
package com.zaltenia.marketlibrary.ui.cong.normal;

import android.app.Activity;

import com.zaltenia.marketlibrary.ui.base.BaseInfoView;

class CongFullViewListener implements BaseInfoView.InfoViewCallback {
    final CongFullView view;

    CongFullViewListener(CongFullView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        view.loadData(view.symbol, view.currentKey);
    }

    @Override
    public void onClose() {
        // The cast needs the view's context to be an Activity; any other context throws
        // ClassCastException.
        Activity activity = (Activity) view.getContext();
        activity.finish();
    }
}
