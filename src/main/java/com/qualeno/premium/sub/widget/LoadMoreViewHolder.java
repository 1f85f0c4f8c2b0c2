/*
 * Supplies the footer view for a list's load-more slot by inflating a fixed layout without
 * attaching it to the parent; setNoMoreData leaves that view unchanged, so it looks the same with
 * or without more data.
 */
package com.qualeno.premium.sub.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.custom.ItemView;
import com.qualeno.baseui.custom.LoadMoreFooter;
import com.qualeno.premium.R;

public class LoadMoreViewHolder implements ItemView, LoadMoreFooter {

    private View rootView;

    public LoadMoreViewHolder(ViewGroup parentViewGroup) {
        rootView = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.paid_view_load_more, parentViewGroup, false);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {

    }

    @Override
    public View getView() {
        return rootView;
    }
}
