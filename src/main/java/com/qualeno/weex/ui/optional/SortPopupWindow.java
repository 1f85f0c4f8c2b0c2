package com.qualeno.weex.ui.optional;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The sort periods, dropped under the sort button; a tap outside closes it.
 */
class SortPopupWindow extends PopupWindow {
    SortPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }
}
