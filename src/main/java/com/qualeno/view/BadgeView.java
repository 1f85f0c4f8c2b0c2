package com.qualeno.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The older version's badge: a small text (a count) drawn over the top-right corner of a target view. show()
 * puts the target and the badge into one frame in the target's place the first time.
 */
public class BadgeView extends TextView {

    private final View target;
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setVisibility(View.GONE);
    }

    /** Margins from the target's top-right corner, in dp. */
    public void setBadgeMargin(int horizontal, int vertical) {
        float density = getResources().getDisplayMetrics().density;
        horizontalMargin = Math.round(horizontal * density);
        verticalMargin = Math.round(vertical * density);
    }

    public void show() {
        if (getParent() == null) {
            attach();
        }
        setVisibility(View.VISIBLE);
    }

    private void attach() {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        parent.addView(frame, index, targetParams);
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        badgeParams.setMargins(0, verticalMargin, horizontalMargin, 0);
        frame.addView(this, badgeParams);
    }
}
