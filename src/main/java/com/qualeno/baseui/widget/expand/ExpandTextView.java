package com.qualeno.baseui.widget.expand;

import android.content.Context;
import android.util.AttributeSet;

import com.qualeno.baseui.widget.OpenCloseTextView;

/**
 * OpenCloseTextView for an Expandable item: it shows the item's HTML and keeps the item's
 * expanded flag in step with the view.
 */
public class ExpandTextView extends OpenCloseTextView {
    private Expandable item;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindExpand(Expandable item) {
        this.item = item;
        updateForRecyclerView(item.getHtml(), getFutureTextViewWidth(), item.isExpand() ? STATE_EXPAND : STATE_SHRINK);
    }

    @Override
    public void toggle() {
        super.toggle();
        if (item != null) {
            item.setExpand(getExpandState() == STATE_EXPAND);
        }
    }
}
