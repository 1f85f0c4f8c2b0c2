/*
 * Shows a list of items as ViewPager pages, one view per position, built by a subclass through
 * createItemView and filled through bindData. setItems replaces the list and resets a per-position
 * cache of item views, so instantiateItem reuses a view it already built for a position instead of
 * creating another. Each page object is the item view's root View, which is what isViewFromObject
 * compares.
 */
package com.qualeno.member.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemPagerAdapter<T> extends PagerAdapter {
    protected List<T> items = new ArrayList<>();
    /**
     * One slot per item, the same length as items after setItems; a slot stays null until its
     * position is first built.
     */
    private BaseItemView[] itemViews;

    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        this.itemViews = new BaseItemView[this.items.size()];
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseItemView itemView;

        // A position beyond the cache's length, or a slot still null, falls through to building a
        // new view below.
        if (itemViews.length > position) {
            itemView = itemViews[position];


            if (itemView != null) {

                // a cached view may still be attached to its previous parent
                ViewParent parent = itemView.getView().getParent();
                // The cached view is detached first, since addView throws on a child that already
                // has a parent.
                if (parent != null) {
                    ((ViewGroup) parent).removeAllViews();
                }

                itemView.bindData(items.get(position));
                container.addView(itemView.getView());
                return itemView.getView();
            }
        }

        itemView = createItemView(container, position);
        itemView.bindData(items.get(position));

        container.addView(itemView.getView());

        itemViews[position] = itemView;

        return itemView.getView();

    }

    public abstract BaseItemView createItemView(ViewGroup parent, int position);


    @Override
    public int getCount() {
        return items.size();
    }
}
