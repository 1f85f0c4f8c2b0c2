/*
 * Extends ViewPager so that lifting a finger over a page moves the pager to that page. On each
 * ACTION_UP, viewOfClickOnScreen checks the children in order against the raw screen coordinates
 * of the touch. It returns the first child that contains them, with edges excluded. That page's
 * Integer tag is then used as its position. The event is always passed on to the normal ViewPager
 * handling afterward, so swipes and page clicks still work.
 */
package com.qualeno.voicecloud.ui.voice.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP) {
            View view = viewOfClickOnScreen(ev);
            if (view != null) {
                // The page's tag holds its position; child order changes when pages are rebuilt.
                int index = (Integer) view.getTag();
                if (getCurrentItem() != index) {
                    // Smooth-scrolls only when the tapped page is not already current.
                    setCurrentItem(index);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private View viewOfClickOnScreen(MotionEvent ev) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            int left = location[0];
            // Bounds are taken from the child's position on screen.
            int top = location[1];
            int right = left + child.getWidth();
            int bottom = top + child.getHeight();

            float ex = ev.getRawX();
            float ey = ev.getRawY();
            if (ex > left && ex < right && ey > top && ey < bottom) {
                return child;
            }
        }
        return null;
    }
}
