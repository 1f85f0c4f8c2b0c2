package com.donkingliang.consecutivescroller;

import android.view.View;

import java.util.List;

/** Stand-in for ConsecutiveScroller: a child that scrolls inside the layout on its own. */
public interface IConsecutiveScroller {
    /** The view that scrolls now. */
    View getCurrentScrollerView();

    /** Every view of this child that scrolls. */
    List<View> getScrolledViews();
}
