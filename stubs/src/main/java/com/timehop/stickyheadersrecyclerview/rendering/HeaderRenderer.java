package com.timehop.stickyheadersrecyclerview.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;
import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

/** Stand-in for sticky-headers-recyclerview: draws a header view at its bounds, clipped to the list. */
public class HeaderRenderer {
    private final DimensionCalculator dimensionCalculator = new DimensionCalculator();
    private final OrientationProvider orientationProvider;
    private final Rect tempRect = new Rect();

    public HeaderRenderer(OrientationProvider orientationProvider) {
        this.orientationProvider = orientationProvider;
    }

    public void drawHeader(RecyclerView recyclerView, Canvas canvas, View header, Rect offset) {
        canvas.save();
        if (recyclerView.getClipToPadding()) {
            // Clip so the header never draws over the list's padding.
            dimensionCalculator.initMargins(tempRect, header);
            // The clip covers only this header, from the list's leading padding to the header's
            // far edge; the library clips to the list's whole padded interior.
            if (orientationProvider.getOrientation(recyclerView) == LinearLayoutManager.VERTICAL) {
                tempRect.set(offset.left, recyclerView.getPaddingTop(), offset.left + header.getWidth(),
                        offset.top + header.getHeight());
            } else {
                tempRect.set(recyclerView.getPaddingLeft(), offset.top, offset.left + header.getWidth(),
                        offset.top + header.getHeight());
            }
            canvas.clipRect(tempRect);
        }
        canvas.translate(offset.left, offset.top);
        header.draw(canvas);
        canvas.restore();
    }
}
