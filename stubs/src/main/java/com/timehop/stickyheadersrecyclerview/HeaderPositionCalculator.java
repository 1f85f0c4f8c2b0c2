package com.timehop.stickyheadersrecyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.caching.HeaderProvider;
import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;
import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

/**
 * Stand-in for sticky-headers-recyclerview: decides where headers start and where each header is
 * drawn, including a pinned header being pushed away by the next one.
 */
public class HeaderPositionCalculator {
    private final StickyRecyclerHeadersAdapter adapter;
    private final OrientationProvider orientationProvider;
    private final HeaderProvider headerProvider;
    private final DimensionCalculator dimensionCalculator;
    private final Rect margins1 = new Rect();
    private final Rect margins2 = new Rect();

    public HeaderPositionCalculator(StickyRecyclerHeadersAdapter adapter, HeaderProvider headerProvider,
                                    OrientationProvider orientationProvider, DimensionCalculator dimensionCalculator) {
        this.adapter = adapter;
        this.headerProvider = headerProvider;
        this.orientationProvider = orientationProvider;
        this.dimensionCalculator = dimensionCalculator;
    }

    /** True when the item at the top (or left) edge of the list belongs to a header. */
    public boolean hasStickyHeader(View itemView, int orientation, int position) {
        dimensionCalculator.initMargins(margins1, itemView);
        int offset = orientation == LinearLayoutManager.VERTICAL
                ? itemView.getTop() - margins1.top : itemView.getLeft() - margins1.left;
        return offset <= 0 && adapter.getHeaderId(position) >= 0;
    }

    /** True when the item at position starts a new header group. */
    public boolean hasNewHeader(int position, boolean isReverseLayout) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        long headerId = adapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        int nextPosition = position + (isReverseLayout ? 1 : -1);
        long nextHeaderId = nextPosition >= 0 && nextPosition < adapter.getItemCount() ? adapter.getHeaderId(nextPosition) : -1;
        int firstPosition = isReverseLayout ? adapter.getItemCount() - 1 : 0;
        return position == firstPosition || headerId != nextHeaderId;
    }

    public void initHeaderBounds(Rect bounds, RecyclerView recyclerView, View header, View firstView, boolean firstHeader) {
        int orientation = orientationProvider.getOrientation(recyclerView);
        dimensionCalculator.initMargins(margins1, header);
        dimensionCalculator.initMargins(margins2, firstView);
        int x;
        int y;
        // Pinned headers stop at the list's padding even when clipToPadding is off, where the
        // library lets them reach the list's own edge.
        if (orientation == LinearLayoutManager.VERTICAL) {
            x = firstView.getLeft() - margins2.left + margins1.left;
            y = Math.max(firstView.getTop() - margins2.top - header.getHeight() - margins1.bottom,
                    recyclerView.getPaddingTop() + margins1.top);
        } else {
            y = firstView.getTop() - margins2.top + margins1.top;
            x = Math.max(firstView.getLeft() - margins2.left - header.getWidth() - margins1.right,
                    recyclerView.getPaddingLeft() + margins1.left);
        }
        bounds.set(x, y, x + header.getWidth(), y + header.getHeight());
        if (firstHeader) {
            pushByNextHeader(recyclerView, orientation, bounds, header);
        }
    }

    /** Moves a pinned header out of the way of the next group's header as it scrolls up to it. */
    private void pushByNextHeader(RecyclerView recyclerView, int orientation, Rect bounds, View header) {
        boolean reverse = orientationProvider.isReverseLayout(recyclerView);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasNewHeader(position, reverse)) {
                continue;
            }
            View nextHeader = headerProvider.getHeader(recyclerView, position);
            dimensionCalculator.initMargins(margins2, nextHeader);
            if (orientation == LinearLayoutManager.VERTICAL) {
                int nextTop = child.getTop() - nextHeader.getHeight() - margins2.bottom - margins2.top;
                if (nextTop > bounds.top && nextTop < bounds.bottom) {
                    bounds.offset(0, nextTop - bounds.bottom);
                    return;
                }
            } else {
                int nextLeft = child.getLeft() - nextHeader.getWidth() - margins2.right - margins2.left;
                if (nextLeft > bounds.left && nextLeft < bounds.right) {
                    bounds.offset(nextLeft - bounds.right, 0);
                    return;
                }
            }
        }
    }
}
