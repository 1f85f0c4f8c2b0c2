/*
 * Chooses which header view to build for a theme detail entity. The author header is used when the
 * theme is not VIP live and its first category carries the author property key; otherwise the
 * normal header is used. Both setters return the factory for chaining, and the parent and callback
 * they store are passed to the header constructor, so both must be set before createHeaderView.
 */
package com.qualeno.theme.widget;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.qualeno.theme.entity.ThemeDetailDescEntity;
import com.qualeno.theme.entity.child.CategoryEntity;
import com.qualeno.theme.presenter.ThemeDetailDescPresenter;

import java.util.Iterator;
import java.util.List;

public class ThemeHeaderViewFactory {

    private ThemeDetailDescPresenter callback;
    private ViewGroup parent;

    public ThemeHeaderViewFactory setCallback(ThemeDetailDescPresenter callback) {
        this.callback = callback;
        return this;
    }

    public ThemeHeaderViewFactory setParent(ViewGroup parent){
        this.parent=parent;
        return this;
    }

    public ThemeHeaderView createHeaderView(ThemeDetailDescEntity themeDetailDescEntity){
        List<CategoryEntity> categories = themeDetailDescEntity.categories;
        if(!themeDetailDescEntity.isVipLive()&&categories!=null&&!categories.isEmpty()){
            boolean isAuthorHeader=false;
            // only the first category decides the header type
            Iterator<CategoryEntity> iterator = categories.iterator();
            // Only the first category counts; e.g. a list whose second entry has the key still
            // yields the normal header.
            if (iterator.hasNext() && TextUtils.equals(iterator.next().property_key, "renwuzhuanlan")) {
                isAuthorHeader=true;
            }
            if(isAuthorHeader){
                return new ThemeAuthorHeaderView(parent,callback);
            }
        }
        return new ThemeNormalHeaderView(parent,callback);
    }
}
