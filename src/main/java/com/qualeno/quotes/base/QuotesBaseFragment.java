/*
 * Recycler fragment base that takes its channel entity from the fragment arguments before the base
 * view setup runs.
 */
package com.qualeno.quotes.base;

import android.view.View;

import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.model.QuotesChannelEntity;

public abstract class QuotesBaseFragment<D, V, T extends WeakHolder<V>> extends BaseRecycleFragment<D, V, T> {

    protected QuotesChannelEntity channelEntity;

    @Override
    public void doInitSubViews(View view) {
        // Set before super so base initialisation already sees it; with no arguments a fresh
        // entity is used, but arguments lacking the channel_entity key give null.
        setChannelEntity(getArguments() == null ? new QuotesChannelEntity() : (QuotesChannelEntity) getArguments().getParcelable("channel_entity"));
        super.doInitSubViews(view);
    }

    public void setChannelEntity(QuotesChannelEntity channelEntity) {
        this.channelEntity = channelEntity;
    }

}
