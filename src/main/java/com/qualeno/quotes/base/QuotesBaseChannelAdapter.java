/*
 * Channel adapter base over four view holder types that adds one channel entity field;
 * setChannelEntity only stores the reference, which subclasses read directly.
 */
package com.qualeno.quotes.base;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.quotes.adapter.section.ChannelAdapterBase;
import com.qualeno.quotes.model.QuotesChannelEntity;

public abstract class QuotesBaseChannelAdapter<HH extends RecyclerView.ViewHolder, H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder> extends ChannelAdapterBase<HH, H, VH, F> {

    protected QuotesChannelEntity channelEntity;

    public void setChannelEntity(QuotesChannelEntity channelEntity) {
        this.channelEntity = channelEntity;
    }
}
