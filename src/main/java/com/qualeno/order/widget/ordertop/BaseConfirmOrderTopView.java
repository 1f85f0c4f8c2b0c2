/*
 * Provides the base for the scrollable, non-endless top area of the order-confirmation screen. The
 * constructor asks the subclass for its adapter, then for optional header and footer views, and
 * installs all three. The default footer is a protocol view, and isProtocalCheck reads its checked
 * state.
 */
package com.qualeno.order.widget.ordertop;

import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.order.callback.OrderConfirmCallback;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.order.widget.ProtocalView;

public abstract class BaseConfirmOrderTopView extends CustomRecycleView {
    protected HeaderFooterAdapter adapter;
    protected ConfirmOrderActivity context;
    protected OrderConfirmCallback callback;
    protected ProtocalView protocalView;


    /**
     * getHeaderView, getFooterView and doInitAdapter run inside this superclass constructor. Any
     * subclass field they assign must have no initializer, or that initializer would overwrite the
     * value once super returns.
     */
    public BaseConfirmOrderTopView(ConfirmOrderActivity context,
                                   OrderConfirmCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        setIsEndless(false);
        adapter = doInitAdapter();
        View headerView = getHeaderView();
        if (headerView != null) {
            adapter.addHeader(headerView);
        }
        View footerView = getFooterView();
        if (footerView != null) {
            adapter.setFooterView(footerView);
        }
        adapter.setEmptyView(null);
        adapter.setLoadingView((View) null);
        setAdapter(adapter);
    }

    /**
     * Stores the footer in protocalView so that isProtocalCheck can query it later. A subclass
     * that overrides this method must set protocalView itself.
     */
    protected View getFooterView() {
        protocalView = new ProtocalView(getContext());
        protocalView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return protocalView;
    }

    public void removeObserver() {

    }

    /**
     * Returns false when there is no protocol view at all.
     */
    public boolean isProtocalCheck() {

        if (protocalView != null) {
            return protocalView.isChecked();
        }


        return false;
    }

    protected View getHeaderView() {
        return null;
    }

    protected abstract HeaderFooterAdapter doInitAdapter();
}
