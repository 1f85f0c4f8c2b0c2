package com.qualeno.baseui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeno.baseui.R;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;

/**
 * Paging list for rows with swipe menus, with an empty view of its own whose text and image the
 * screen sets; the adapter shows it while it has no rows.
 */
public class CustomSwipeRecyclerView extends CustomRecycleView {
    private final View emptyView;

    public CustomSwipeRecyclerView(Context context) {
        this(context, null);
    }

    public CustomSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyView = LayoutInflater.from(context).inflate(R.layout.base_view_state_empty, this, false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter) adapter).setEmptyView(emptyView);
        }
    }

    public void setEmptyTv(String text) {
        ((TextView) emptyView.findViewById(R.id.state_text)).setText(text);
    }

    public void setEmptyImageRes(int resId) {
        ((ImageView) emptyView.findViewById(R.id.state_image)).setImageResource(resId);
    }
}
