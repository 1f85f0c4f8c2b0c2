/*
 * ViewPager that sizes its height to one chosen page. Once measureCurrentView supplies a view,
 * each measure pass measures that view with unconstrained height and then fixes the pager to the
 * measured height. Until a view is given, the default ViewPager measuring applies.
 */
package com.qualeno.weex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WeexViewPager extends ViewPager {
    public WeexViewPager(Context context) {
        super(context);
    }

    public WeexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View mCurrentView;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mCurrentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // UNSPECIFIED height lets the page report its full content height, for example a list
            // taller than the screen.
            mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = mCurrentView.getMeasuredHeight();
            // A non-positive height is clamped to 0 before being used as an EXACTLY spec.
            if (h <= 0) {
                h = 0;
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    public void measureCurrentView(View currentView) {
        mCurrentView = currentView;
        // Requests layout so onMeasure runs again with the new page.
        requestLayout();

    }

}
