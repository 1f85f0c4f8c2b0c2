/*
 * A ViewPager that treats any nested ViewPager as able to scroll, so a drag that starts over an
 * inner pager goes to that pager instead of paging this one.
 */
package com.qualeno.baseui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerNews extends ViewPager {

    public ViewPagerNews(Context context) {
        super(context);
    }
    public ViewPagerNews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The v != this check skips the pager itself, so only descendants that are pagers get this
        // treatment.
        if (v != this && (v instanceof ViewPager)){
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
