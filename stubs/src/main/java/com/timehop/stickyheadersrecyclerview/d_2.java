package com.timehop.stickyheadersrecyclerview;

import android.view.View;

/**
 * Stand-in under the shrunk name of the sticky-headers fork's header callback: a header view may
 * carry one as its tag under the id {@code sticky_callback}; the decoration calls {@link #a} while
 * that header is pinned to the top and {@link #b} once it scrolls back into the list.
 */
public interface d_2 {
    void a(View headerView);

    void b(View headerView);
}
