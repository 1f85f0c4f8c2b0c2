/*
 * List view holder base that adds a channel entity, given through the two-argument constructors or
 * later through setChannelEntity. The single-argument constructors leave it null until it is set.
 */
package com.qualeno.quotes.base;

import android.content.Context;
import android.view.View;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.quotes.model.QuotesChannelEntity;

public abstract class QuotesBaseListVH<T> extends BaseRecycleViewHolder<T> {
    protected QuotesChannelEntity channelEntity;

    /**
     * Protected, so only subclasses can build a holder from an existing view without an entity.
     */
    protected QuotesBaseListVH(View itemView) {
        super(itemView);
    }

    public QuotesBaseListVH(Context context) {
        super(context);
    }

    public QuotesBaseListVH(View rootView, QuotesChannelEntity channelEntity) {
        super(rootView);
        this.channelEntity = channelEntity;
    }

    public QuotesBaseListVH(Context context, QuotesChannelEntity channelEntity) {
        super(context);
        this.channelEntity = channelEntity;
    }


    public void setChannelEntity(QuotesChannelEntity channelEntity) {
        this.channelEntity = channelEntity;
    }
}
