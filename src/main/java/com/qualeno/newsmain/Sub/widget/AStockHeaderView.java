/*
 * Header view that shows channel entries as a four-column grid and opens a channel's uri when its
 * cell is tapped. The constructor inflates the layout and wires a RecyclerView to a
 * ChannelAdapter. setChannels hands the list to that adapter, which creates a ChannelHolder per
 * cell and binds each entity to a title and a day or night icon.
 */
package com.qualeno.newsmain.Sub.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.custom.ItemView;
import com.qualeno.baseui.widget.CustomTextView;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.AStockChannelEntity;

import java.util.List;

public class AStockHeaderView implements ItemView {
    private View rootView;
    private AStockHeaderView.ChannelAdapter channelAdapter;

    public AStockHeaderView(ViewGroup parent) {
        // Inflated against the parent for layout params but not attached; the caller adds
        // getView() itself.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_view_astock_header,parent,false);
        RecyclerView recycle = (RecyclerView)rootView.findViewById(R.id.recycler_view);
        // Four cells per row, so six channels fill one full row of four and a second row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(parent.getContext(),4);
        recycle.setLayoutManager(gridLayoutManager);
        channelAdapter = new ChannelAdapter();
        recycle.setAdapter(channelAdapter);
    }

    public void setChannels(List<AStockChannelEntity> channels) {
        // The adapter owns the list; binding reads entries back from it by position.
        channelAdapter.setData(channels);
    }

    @Override
    public View getView() {
        return rootView;
    }

    public static class ChannelAdapter extends HeaderFooterAdapter {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createChannelHolder(parent, viewType);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holderCasted, int position) {
            bindChannelHolder((ChannelHolder)holderCasted, position);
        }

        public ChannelHolder createChannelHolder(ViewGroup parent, int viewType) {
            return new ChannelHolder(parent.getContext());
        }

        public void bindChannelHolder(ChannelHolder holder, int position) {
            // Captured as final so the click listener opens the uri of the entity bound to this
            // cell.
            final AStockChannelEntity entity = (AStockChannelEntity)getRawItem(position);
            holder.bind(entity);
            holder.itemView.setOnClickListener(v -> {
                openChannel(entity,v);
            });
        }

        private static void openChannel(AStockChannelEntity entity, final View v) {
            UrlRouter.open(entity.uri,v.getContext());
        }

        public static class ChannelHolder extends BaseRecycleViewHolder<AStockChannelEntity> {
            /**
             * Field initializers run right after super(context) returns, so these lookups find
             * views in the itemView that constructor set up.
             */
            private WscnImageView icon = (WscnImageView)itemView.findViewById(R.id.itemImage);
            private CustomTextView titleText = (CustomTextView)itemView.findViewById(R.id.itemText);

            public ChannelHolder(Context context) {
                super(context);
            }

            @Override
            public int getLayoutId() {
                return R.layout.news_recycler_item_astock_channel;
            }

            @Override
            public void bind(AStockChannelEntity entity) {
                titleText.setText(entity.title);
                // Picks nightIcon when the app is in night mode, otherwise icon; the choice is
                // made again on each bind.
                String iconUrl = PreferenceUtils.isNightMode() ? entity.nightIcon:entity.icon;
                ImageLoader.load(ImageUrlUtils.fitView(iconUrl,icon),icon,0);
            }
        }

    }
}
