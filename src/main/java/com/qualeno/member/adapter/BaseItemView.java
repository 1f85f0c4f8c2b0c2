/*
 * Base for a pager page: the constructor inflates the subclass's getLayoutId layout against the
 * parent without attaching it and keeps the parent's context; getView and getItemView both return
 * that one view, which bindData fills.
 */
package com.qualeno.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.custom.ItemView;

public abstract class BaseItemView<T> implements ItemView {
    protected View view;
    protected Context context;

    public BaseItemView(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }

    public abstract int getLayoutId();

    /** The page's view under the name the club pages use. */
    public View getItemView() {
        return view;
    }

    @Override
    public View getView() {
        return view;
    }

    public abstract void bindData(T data);
}
