package com.qualeno.liveroom.main.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes an option's progress line: realView gets the share value/totalCount of defaultView's
 * width (none when there are no votes).
 */
class ProgressRunnable implements Runnable {
    private final View realView;
    private final View defaultView;
    private final int value;
    private final int totalCount;

    ProgressRunnable(VoteChildViewHolder holder, View realView, View defaultView, int value, int totalCount) {
        this.realView = realView;
        this.defaultView = defaultView;
        this.value = value;
        this.totalCount = totalCount;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = realView.getLayoutParams();
        params.width = totalCount == 0 ? 0 : (int) (defaultView.getWidth() * ((float) value / totalCount));
        realView.setLayoutParams(params);
    }
}
