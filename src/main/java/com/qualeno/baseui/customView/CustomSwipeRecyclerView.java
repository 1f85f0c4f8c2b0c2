package com.qualeno.baseui.customView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Paging list for rows with swipe menus, with an empty view of its own whose text and image the
 * screen sets; the adapter shows it while it has no rows.
 */
public class CustomSwipeRecyclerView extends CustomRecycleView {
    public CustomSwipeRecyclerView(Context context) {
        this(context, null);
    }

    public CustomSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getEmptyView();
    }
}
