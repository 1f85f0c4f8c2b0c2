/*
 * getItemOffsets reserves size pixels below each row for RecyclerView.VERTICAL, and to the right
 * for any other orientation. onDraw paints a rectangle into that gap for each child on screen, so
 * both methods must agree on the side and on which rows are skipped. When lastDivider is false,
 * both methods skip the row whose adapter position equals the item count minus one.
 */
package com.qualeno.baseui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Line of one colour between the rows of a list. orientation 1 (vertical) draws it under each row,
 * indented by margin on the left; 0 (horizontal) draws it right of each column.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final int margin;
    private final boolean lastDivider;
    private final Paint paint = new Paint();

    public DividerItemDecoration(int orientation, int size, int color, int margin) {
        this(orientation, size, color, margin, true);
    }

    /** lastDivider false leaves the last row without its line. */
    public DividerItemDecoration(int orientation, int size, int color, int margin, boolean lastDivider) {
        this.lastDivider = lastDivider;
        this.orientation = orientation;
        this.size = size;
        this.margin = margin;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, the row at position 4 gets no offset when lastDivider is false.
        if (!lastDivider && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.setEmpty();
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!lastDivider && parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            // Children of a RecyclerView carry RecyclerView.LayoutParams, so the cast holds; the
            // margins place the line just outside the row's own margin.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // The line spans from the left padding plus margin to the right padding edge. For
                // example, width 1080, no padding and margin 32 draw from x=32 to x=1080.
                int top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(parent.getPaddingLeft() + margin, top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                // In horizontal mode, margin indents the line from the top instead of the left.
                canvas.drawRect(left, parent.getPaddingTop() + margin, left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
