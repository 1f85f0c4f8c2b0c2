package com.qualeno.wits.main;

import android.view.View;

/**
 * Takes the discussion page's loading bar away once its time is up.
 */
class DetailRefreshRunnable implements Runnable {

    private final DiscussionDetailActivity activity;

    DetailRefreshRunnable(DiscussionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mProgressBar != null) {
            activity.mProgressBar.setVisibility(View.GONE);
        }
    }
}
