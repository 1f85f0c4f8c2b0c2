package com.sticky.header;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for a sticky-header decoration: draws one header pinned over the top of the list,
 * bound to the first visible row.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final StickyDataProvider provider;
    private RecyclerView.ViewHolder header;

    public StickyDecoration(StickyDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (parent.getChildCount() == 0) {
            return;
        }
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (header == null) {
            header = provider.onCreateStickyHeader(parent, position);
        }
        provider.onBindStickyHeader(header, position);
        View view = header.itemView;
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), parent.getPaddingTop());
        view.draw(canvas);
        canvas.restore();
    }
}
