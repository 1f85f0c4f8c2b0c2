package com.qualeno.weex.ui.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The card of a fund or topic a post relates to, shown under the post's button; a tap outside closes it.
 */
public class ArticlePopup extends PopupWindow {
    public ArticlePopup(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }
}
