package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for ChipsLayoutManager: lays chips out in rows, left to right, starting a new row when
 * the next chip does not fit or the row holds the most chips allowed. Rows may spread the spare
 * width between chips (fill strategies), and chips sit in their row by the child gravity. The list
 * scrolls vertically when scrolling is enabled.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    public static final int STRATEGY_DEFAULT = 1;
    public static final int STRATEGY_FILL_VIEW = 2;
    public static final int STRATEGY_FILL_SPACE = 4;
    public static final int STRATEGY_CENTER = 5;

    private int childGravity = Gravity.TOP;
    private boolean scrollingEnabled = true;
    private int rowStrategy = STRATEGY_DEFAULT;
    private int maxViewsInRow = Integer.MAX_VALUE;
    private int orientation = HORIZONTAL;
    private boolean withLastRow;
    private int scrollOffset;
    private int contentHeight;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final ChipsLayoutManager manager = new ChipsLayoutManager();

        public Builder setChildGravity(int gravity) {
            manager.childGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            manager.scrollingEnabled = enabled;
            return this;
        }

        public Builder setRowStrategy(int strategy) {
            manager.rowStrategy = strategy;
            return this;
        }

        public Builder setMaxViewsInRow(int max) {
            manager.maxViewsInRow = max <= 0 ? Integer.MAX_VALUE : max;
            return this;
        }

        /**
         * The orientation is only stored; rows always run left to right and stack downward,
         * whereas ChipsLayoutManager's VERTICAL lays chips out in columns.
         */
        public Builder setOrientation(int orientation) {
            manager.orientation = orientation;
            return this;
        }

        /** Whether the fill strategies also spread the last row. */
        public Builder withLastRow(boolean withLastRow) {
            manager.withLastRow = withLastRow;
            return this;
        }

        public ChipsLayoutManager build() {
            return manager;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int count = getItemCount();
        int y = getPaddingTop();
        int i = 0;
        // Every item is bound and laid out on each pass, off screen or not; the library lays out
        // only the items that are visible.
        while (i < count) {
            // collect one row
            java.util.List<View> row = new java.util.ArrayList<>();
            int used = 0;
            int rowHeight = 0;
            while (i < count && row.size() < maxViewsInRow) {
                View child = recycler.getViewForPosition(i);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                int w = getDecoratedMeasuredWidth(child);
                if (!row.isEmpty() && used + w > width) {
                    removeAndRecycleView(child, recycler);
                    break;
                }
                row.add(child);
                used += w;
                rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(child));
                i++;
            }
            boolean lastRow = i >= count;
            int spare = Math.max(0, width - used);
            int gap = 0;
            int x = getPaddingLeft();
            // FILL_VIEW here spreads the spare width as gaps between chips, like FILL_SPACE; in
            // ChipsLayoutManager it widens the chips themselves to fill the row.
            if ((rowStrategy == STRATEGY_FILL_SPACE || rowStrategy == STRATEGY_FILL_VIEW) && (!lastRow || withLastRow) && row.size() > 1) {
                gap = spare / (row.size() - 1);
            } else if (rowStrategy == STRATEGY_CENTER) {
                x += spare / 2;
            }
            for (View child : row) {
                int w = getDecoratedMeasuredWidth(child);
                int h = getDecoratedMeasuredHeight(child);
                int vertical = childGravity & Gravity.VERTICAL_GRAVITY_MASK;
                int top = y;
                if (vertical == Gravity.CENTER_VERTICAL) {
                    top += (rowHeight - h) / 2;
                } else if (vertical == Gravity.BOTTOM) {
                    top += rowHeight - h;
                }
                layoutDecoratedWithMargins(child, x, top - scrollOffset, x + w, top + h - scrollOffset);
                x += w + gap;
            }
            y += rowHeight;
        }
        contentHeight = y + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(max, scrollOffset + dy));
        int moved = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-moved);
        return moved;
    }
}
