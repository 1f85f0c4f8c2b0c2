package com.qualeno.quotes.base;

import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;

/**
 * Recycler fragment base without a channel.
 */
public abstract class QuotesBaseSimpleFragment<D, V, T extends WeakHolder<V>> extends BaseRecycleFragment<D, V, T> {

    /**
     * Takes the presenter off the one-second heartbeat and drops its view.
     */
    protected void detachToPresenter() {
        if (mPresenter != null) {
            mPresenter.clear2();
        }
    }

}
