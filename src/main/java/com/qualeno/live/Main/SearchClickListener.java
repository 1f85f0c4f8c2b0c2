package com.qualeno.live.Main;

import android.view.View;

/**
 * The search icon beside the live search box searches for what the box holds.
 */
class SearchClickListener implements View.OnClickListener {
    private final LiveNewsSearchActivity activity;

    SearchClickListener(LiveNewsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSearch();
    }
}
