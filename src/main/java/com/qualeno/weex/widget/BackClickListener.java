package com.qualeno.weex.widget;

import android.app.Activity;
import android.view.View;

/**
 * The header's back arrow closes the screen that shows it.
 */
class BackClickListener implements View.OnClickListener {
    private final WeexHeaderView headerView;

    BackClickListener(WeexHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onClick(View v) {
        if (headerView.getContext() instanceof Activity) {
            ((Activity) headerView.getContext()).finish();
        }
    }
}
