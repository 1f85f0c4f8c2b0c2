/*
 * Horizontal tab strip that shares its width equally among the given tab views and draws a
 * triangle under the tabs. A ViewPager listener stores the current page and scroll fraction, then
 * redraws. dispatchDraw turns that page and fraction into the triangle's centre. Nothing is drawn
 * until both tabs and a positive triangle width are set.
 */
package com.qualeno.member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * The club pager's tab strip (clubTab of member_recycler_item_club_tab_pager, set up by
 * ClubTabPagerViewHolder): the tab views side by side, and under them a triangle that follows the
 * pager's scroll, drawn in paintColor.
 */
public class ClubTabIndicator extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int triangleWidth;
    /**
     * Page index and scroll fraction (0 to below 1) from the last onPageScrolled call;
     * dispatchDraw reads them.
     */
    private int position;
    private float offset;

    public ClubTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setTriangleWidth(int triangleWidth) {
        this.triangleWidth = triangleWidth;
    }

    public int getPaintColor() {
        return paint.getColor();
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    /** The tab views, sharing the given width equally. */
    public void setPageTitle(List<View> tabs, int width) {
        removeAllViews();
        for (View tab : tabs) {
            // Integer division: a width of 1000 across 3 tabs gives each tab 333 px, leaving 1 px
            // unused.
            addView(tab, new LayoutParams(tabs.isEmpty() ? width : width / tabs.size(), LayoutParams.WRAP_CONTENT));
        }
    }

    public void setViewPagerWithIndicator(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ClubTabIndicator.this.position = position;
                offset = positionOffset;
                // Redraws so that dispatchDraw moves the triangle with the scroll.
                invalidate();
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0 || triangleWidth <= 0) {
            return;
        }
        // Clamps to the last tab when the pager has more pages than there are tabs.
        View tab = getChildAt(Math.min(position, getChildCount() - 1));
        // Moves from the tab's centre by one tab width times the fraction; left 0, width 200,
        // offset 0.5 gives 200, the boundary with the next tab. This only lines up while the tabs
        // have equal widths.
        float centre = tab.getLeft() + tab.getWidth() * (0.5f + offset);
        float bottom = getHeight();
        path.reset();
        // Base on the bottom edge, triangleWidth wide; the apex sits half that width above it.
        path.moveTo(centre - triangleWidth / 2f, bottom);
        path.lineTo(centre + triangleWidth / 2f, bottom);
        path.lineTo(centre, bottom - triangleWidth / 2f);
        path.close();
        canvas.drawPath(path, paint);
    }
}
