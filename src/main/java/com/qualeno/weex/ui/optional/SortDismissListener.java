package com.qualeno.weex.ui.optional;

import android.widget.PopupWindow;

/**
 * The sort arrow turns back down when the popup closes.
 */
class SortDismissListener implements PopupWindow.OnDismissListener {
    private final OptionalActivity activity;

    SortDismissListener(OptionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rotateArrow(false);
    }
}
