/*
 * A RelativeLayout that answers canScrollVertically for one chosen descendant, so a parent asking
 * whether it can scroll gets that view's answer. The view is given by setContainer, or found at
 * layout time by the tag "container".
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class DetailsContainerLayout extends RelativeLayout {
    private View container;

    public DetailsContainerLayout(Context context) {
        this(context, null);
    }

    public DetailsContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContainer(View container) {
        this.container = container;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Looked up only while unset; if no view has the tag, it stays null and the lookup is
        // tried again on the next layout.
        if (container == null) {
            container = findViewWithTag("container");
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Until a container is known, the RelativeLayout's own answer is used.
        if (container != null) {
            return container.canScrollVertically(direction);
        }
        return super.canScrollVertically(direction);
    }
}
