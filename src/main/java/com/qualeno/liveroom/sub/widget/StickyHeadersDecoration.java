/*
 * Item decoration that gives the items of a StickyRecyclerHeadersAdapter a header at the start of
 * each group and draws the headers over the list. HeaderPositionCalculator decides where a group
 * starts and where its header goes. HeaderProvider, a HeaderViewCache by default, supplies the
 * header views, and HeaderRenderer draws them. getItemOffsets reserves room for a header before
 * the first item of a group. onDrawOver draws the headers and records their bounds by adapter
 * position, and findHeaderIndexAt maps a touch point back to one of those positions.
 */
package com.qualeno.liveroom.sub.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.HeaderPositionCalculator;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.caching.HeaderProvider;
import com.timehop.stickyheadersrecyclerview.caching.HeaderViewCache;
import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;
import com.timehop.stickyheadersrecyclerview.rendering.HeaderRenderer;
import com.timehop.stickyheadersrecyclerview.util.LinearLayoutOrientationProvider;
import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

public class StickyHeadersDecoration extends RecyclerView.ItemDecoration {
    /**
     * Header bounds from drawing, keyed by adapter position. Entries are reused across frames and
     * are not removed here.
     */
    private final SparseArray<Rect> headerRects = new SparseArray<>();
    /**
     * A scratch rect for header margins, reused so that each offset call does not allocate a new
     * one.
     */
    private final Rect tempRect = new Rect();
    private final StickyRecyclerHeadersAdapter headerAdapter;
    private final HeaderProvider headerProvider;
    private final OrientationProvider orientationProvider;
    private final HeaderPositionCalculator positionHelper;
    private final HeaderRenderer headerDrawer;
    private final DimensionCalculator marginsHelper;

    private StickyHeadersDecoration(StickyRecyclerHeadersAdapter headerAdapter,
                                    HeaderRenderer headerDrawer,
                                    OrientationProvider orientationProvider,
                                    DimensionCalculator marginsHelper,
                                    HeaderProvider headerProvider,
                                    HeaderPositionCalculator positionHelper) {
        this.headerAdapter = headerAdapter;
        this.headerProvider = headerProvider;
        this.orientationProvider = orientationProvider;
        this.headerDrawer = headerDrawer;
        this.positionHelper = positionHelper;
        this.marginsHelper = marginsHelper;
    }

    /**
     * Wires the default helpers in order: a linear orientation provider and a dimension
     * calculator, then a renderer and a header cache that share that provider, then a position
     * calculator built on the same adapter, cache, provider and calculator.
     */
    public StickyHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this(adapter, new LinearLayoutOrientationProvider(), new DimensionCalculator());
    }

    private StickyHeadersDecoration(StickyRecyclerHeadersAdapter adapter,
                                    OrientationProvider orientationProvider,
                                    DimensionCalculator marginProvider) {
        this(adapter, orientationProvider, marginProvider, new HeaderRenderer(orientationProvider),
                new HeaderViewCache(adapter, orientationProvider));
    }

    private StickyHeadersDecoration(StickyRecyclerHeadersAdapter adapter, OrientationProvider orientationProvider,
                                    DimensionCalculator marginsHelper, HeaderRenderer headerDrawer,
                                    HeaderProvider headerProvider) {
        this(adapter,
                headerDrawer,
                orientationProvider,
                marginsHelper,
                headerProvider,
                new HeaderPositionCalculator(adapter, headerProvider, orientationProvider, marginsHelper));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Items that are being removed, or are not yet bound to the adapter, have no position and
        // get no extra offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Only the item that begins a header group, with reverse layout taken into account, gets
        // space for its header.
        if (positionHelper.hasNewHeader(position, orientationProvider.isReverseLayout(parent))) {
            View header = getHeaderView(parent, position);
            setHeaderOffset(outRect, header, orientationProvider.getOrientation(parent));
        }
    }

    /**
     * Vertical lists reserve the header height plus its top and bottom margins above the item.
     * Horizontal lists reserve the header width plus its left and right margins to the item's
     * left. For example, a 48 px header with 8 px top and 4 px bottom margins gives a top offset
     * of 60.
     */
    private void setHeaderOffset(Rect outRect, View header, int orientation) {
        marginsHelper.initMargins(tempRect, header);
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = header.getHeight() + tempRect.top + tempRect.bottom;
        } else {
            outRect.left = header.getWidth() + tempRect.left + tempRect.right;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        final int childCount = parent.getChildCount();

        // With no children or an empty adapter there is nothing to draw.
        if (childCount <= 0 || headerAdapter.getItemCount() <= 0) {
            return;
        }

        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            View child = parent.getChildAt(layoutPos);

            final int adapterPos = parent.getChildAdapterPosition(child);
            if (adapterPos == RecyclerView.NO_POSITION) continue;

            boolean hasStickyHeader = positionHelper.hasStickyHeader(child, orientationProvider.getOrientation(parent), adapterPos);
            // A header is drawn for the child that starts a group, and also for the child whose
            // header the calculator marks as sticky.
            if (hasStickyHeader || positionHelper.hasNewHeader(adapterPos, orientationProvider.isReverseLayout(parent))) {
                View header = headerProvider.getHeader(parent, adapterPos);
                Rect headerOffset = headerRects.get(adapterPos);
                // A rect is created once per adapter position and is refilled on later frames.
                if (headerOffset == null) {
                    headerOffset = new Rect();
                    headerRects.put(adapterPos, headerOffset);
                }
                // initHeaderBounds fills the rect from the header, the child and the sticky flag.
                // An empty result means the header is not drawn.
                positionHelper.initHeaderBounds(headerOffset, parent, header, child, hasStickyHeader);
                if (!headerOffset.isEmpty()) {
                    headerDrawer.drawHeader(parent, canvas, header, headerOffset);
                }
            }
        }

    }

    /**
     * Returns the adapter position whose recorded header rect contains the point, taking the first
     * match in ascending key order. Returns -1 when no rect contains it.
     */
    public int findHeaderIndexAt(int x, int y) {
        for (int i = 0; i < headerRects.size(); i++) {
            if (headerRects.get(headerRects.keyAt(i)).contains(x, y)) {
                return headerRects.keyAt(i);
            }
        }
        return -1;
    }

    public View getHeaderView(RecyclerView parent, int position) {
        return headerProvider.getHeader(parent, position);
    }

    /**
     * Clears the header views held by the provider, so later requests build them again.
     */
    public void invalidateHeaders() {
        headerProvider.invalidate();
    }
}
