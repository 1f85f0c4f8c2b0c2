/*
 * Lists channel names read from the data list this adapter gets from BaseRecyclerAdapter. Each row
 * is inflated from the same layout ChannelSortAdapter uses, but only the name is bound. There is
 * no drag, delete or click handling here.
 */
package com.qualeno.newsmain.Main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.newsmain.Main.model.ChannelItemEntity;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;

public class ChannelUnPickAdapter extends BaseRecyclerAdapter {

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChannelViewHolder((ChannelUnPickViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createChannelViewHolder(parent, viewType);
    }

    public void bindChannelViewHolder(ChannelUnPickViewHolder holder, int position) {
        // Every element of data must be a ChannelItemEntity, or the cast throws
        // ClassCastException.
        holder.bind(((ChannelItemEntity) data.get(position)));
    }

    public ChannelUnPickViewHolder createChannelViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ChannelUnPickViewHolder(inflater.inflate(R.layout.news_recycler_item_channel, parent, false));
    }

    /**
     * Binds only channel_name; the other views in the shared row layout keep their inflated state.
     */
    public static class ChannelUnPickViewHolder extends BaseViewHolder<ChannelItemEntity> {
        @BindView(R2.id.channel_name)
        TextView channelName;


        public ChannelUnPickViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(ChannelItemEntity item) {
            channelName.setText(item.displayName);
        }
    }
}
