/*
 * Serves a fixed list of ready-made views: a page adds its view to the container when shown and
 * removes it when dropped, so views are reused, not rebuilt.
 */
package com.qualeno.weex.ui.funds;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of given views, with titles by index when given.
 */
class ChartPagerAdapter extends PagerAdapter {
    private final List<View> views;
    private final String[] titles;

    ChartPagerAdapter(List<View> views) {
        this(views, null);
    }

    ChartPagerAdapter(List<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison matches
        // a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, the array needs an entry for each view, or a higher position
        // throws.
        return titles == null ? null : titles[position];
    }
}
