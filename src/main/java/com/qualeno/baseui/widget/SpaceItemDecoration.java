/*
 * Sets each item's offsets along the list's direction, read from a LinearLayoutManager on each
 * call unless given. The first item gets startSpace before it, every other item space before it,
 * and the last item endSpace after it. Any other layout manager gives every item space right and
 * below.
 */
package com.qualeno.baseui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Empty space between the items of a list, along its direction; other layouts get it right of
 * and under every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Marks that the direction comes from the layout manager, not the constructor.
     */
    private static final int FROM_LAYOUT = -1;
    private final int orientation;
    private final int space;
    private final int startSpace;
    private final int endSpace;

    public SpaceItemDecoration(int space) {
        this(FROM_LAYOUT, space, 0, 0);
    }

    /**
     * orientation 1 vertical, 0 horizontal; startSpace before the first item, endSpace after the
     * last.
     */
    public SpaceItemDecoration(int orientation, int space, int startSpace, int endSpace) {
        this.orientation = orientation;
        this.space = space;
        this.startSpace = startSpace;
        this.endSpace = endSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int direction = orientation;
        if (direction == FROM_LAYOUT) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (!(manager instanceof LinearLayoutManager)) {
                // No start or end space here; each item gets space on its right and bottom.
                outRect.set(0, 0, space, space);
                return;
            }
            direction = ((LinearLayoutManager) manager).getOrientation();
        }
        // Vertical, 3 items, space 8, startSpace 16, endSpace 24: tops 16, 8, 8, and 24 under the
        // last.
        int before = position == 0 ? startSpace : space;
        int after = position == count - 1 ? endSpace : 0;
        if (direction == RecyclerView.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
