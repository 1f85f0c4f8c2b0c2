/*
 * Draws a scroll indicator for a horizontal RecyclerView. attachToRecyclerView hooks update to the
 * list's scrolls and layout changes. update stores the visible share and the scroll position as
 * fractions of the list's total width. onDraw multiplies those fractions by this view's own width,
 * so the bar need not be as wide as the list.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll bar under a horizontal list: a rounded track with a thumb whose length is the visible
 * share of the list and whose place follows the list's scroll.
 */
public class RecyclerViewScrollBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int trackColor = 0xFFE6E6E6;
    private final int thumbColor = 0xFFD9AD64;
    private float thumbStart;
    /**
     * At 1, the thumb covers the whole track until the first update.
     */
    private float thumbRatio = 1f;

    public RecyclerViewScrollBar(Context context) {
        this(context, null);
    }

    public RecyclerViewScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows the list's horizontal scroll from now on. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                update(rv);
            }
        });
        // A layout change can alter the range with no scroll, so the list is re-read then too.
        recyclerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> update(recyclerView));
    }

    private void update(RecyclerView rv) {
        int range = rv.computeHorizontalScrollRange();
        int extent = rv.computeHorizontalScrollExtent();
        int offset = rv.computeHorizontalScrollOffset();
        // Example: range 1000, extent 250 and offset 500 give ratio 0.25 and start 0.5, so a
        // 200-pixel bar draws the thumb from 100 to 150. An empty list, or one that fits entirely,
        // shows a full-length thumb.
        if (range <= 0 || extent >= range) {
            thumbRatio = 1f;
            thumbStart = 0f;
        } else {
            thumbRatio = (float) extent / range;
            thumbStart = (float) offset / range;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height rounds both ends of the track and the thumb fully.
        float radius = getHeight() / 2f;
        paint.setColor(trackColor);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(thumbColor);
        rect.set(thumbStart * getWidth(), 0, (thumbStart + thumbRatio) * getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
