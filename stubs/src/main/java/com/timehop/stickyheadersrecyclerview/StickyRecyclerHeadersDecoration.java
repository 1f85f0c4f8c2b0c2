package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.caching.HeaderProvider;
import com.timehop.stickyheadersrecyclerview.caching.HeaderViewCache;
import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;
import com.timehop.stickyheadersrecyclerview.rendering.HeaderRenderer;
import com.timehop.stickyheadersrecyclerview.util.LinearLayoutOrientationProvider;
import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

/**
 * Stand-in for sticky-headers-recyclerview's decoration (androidx): makes room for a header above
 * each group, draws it, and keeps the current group's header pinned to the top. A header view that
 * carries a {@link d_2} tag (id {@code sticky_callback}) hears when it is pinned.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter adapter;
    private final HeaderProvider headerProvider;
    private final OrientationProvider orientationProvider;
    private final HeaderPositionCalculator positionCalculator;
    private final HeaderRenderer renderer;
    private final DimensionCalculator dimensionCalculator = new DimensionCalculator();
    private final SparseArray<Rect> headerRects = new SparseArray<>();
    private final Rect tempRect = new Rect();
    private View pinnedHeader;

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
        this.orientationProvider = new LinearLayoutOrientationProvider();
        this.headerProvider = new HeaderViewCache(adapter, orientationProvider);
        this.renderer = new HeaderRenderer(orientationProvider);
        this.positionCalculator = new HeaderPositionCalculator(adapter, headerProvider, orientationProvider, dimensionCalculator);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION
                || !positionCalculator.hasNewHeader(position, orientationProvider.isReverseLayout(parent))) {
            return;
        }
        View header = getHeaderView(parent, position);
        dimensionCalculator.initMargins(tempRect, header);
        if (orientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = header.getHeight() + tempRect.top + tempRect.bottom;
        } else {
            outRect.left = header.getWidth() + tempRect.left + tempRect.right;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        headerRects.clear();
        View pinned = null;
        if (parent.getChildCount() > 0 && adapter.getItemCount() > 0) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION) {
                    continue;
                }
                boolean sticky = i == 0 && positionCalculator.hasStickyHeader(child,
                        orientationProvider.getOrientation(parent), position);
                if (sticky || positionCalculator.hasNewHeader(position, orientationProvider.isReverseLayout(parent))) {
                    View header = headerProvider.getHeader(parent, position);
                    Rect bounds = new Rect();
                    positionCalculator.initHeaderBounds(bounds, parent, header, child, sticky);
                    renderer.drawHeader(parent, canvas, header, bounds);
                    headerRects.put(position, bounds);
                    if (sticky) {
                        pinned = header;
                    }
                }
            }
        }
        updatePinned(pinned);
    }

    private void updatePinned(View pinned) {
        if (pinned == pinnedHeader) {
            return;
        }
        d_2 old = callbackOf(pinnedHeader);
        if (old != null) {
            old.b(pinnedHeader);
        }
        pinnedHeader = pinned;
        d_2 now = callbackOf(pinned);
        if (now != null) {
            now.a(pinned);
        }
    }

    private static d_2 callbackOf(View header) {
        if (header == null) {
            return null;
        }
        // The id lives in the app's resource table, as a library's ids do once merged.
        Object tag = header.getTag(com.qualeno.news.R.id.sticky_callback);
        return tag instanceof d_2 ? (d_2) tag : null;
    }

    /** The adapter position whose header was last drawn under (x, y), or -1. */
    public int findHeaderPositionUnder(int x, int y) {
        for (int i = 0; i < headerRects.size(); i++) {
            if (headerRects.valueAt(i).contains(x, y)) {
                return headerRects.keyAt(i);
            }
        }
        return -1;
    }

    public View getHeaderView(RecyclerView parent, int position) {
        return headerProvider.getHeader(parent, position);
    }

    public void invalidateHeaders() {
        headerProvider.invalidate();
    }
}
