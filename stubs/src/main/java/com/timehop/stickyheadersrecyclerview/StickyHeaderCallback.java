package com.timehop.stickyheadersrecyclerview;

import android.view.View;

/**
 * Stand-in for the sticky-headers fork's header callback: a header view may carry one as its tag
 * under the id {@code sticky_callback}; the decoration calls {@link #onStick} while that header is
 * pinned to the top and {@link #onUnstick} once it scrolls back into the list.
 */
public interface StickyHeaderCallback {
    void onStick(View headerView);

    void onUnstick(View headerView);
}
