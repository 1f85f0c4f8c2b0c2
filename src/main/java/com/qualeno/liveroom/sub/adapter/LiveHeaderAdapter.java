/*
 * Shows a list of video groups as header cards, each with a title and a rounded thumbnail, and
 * opens the group's link when a card is tapped. The base adapter calls createItemViewHolder and
 * bindItem, which forward to newViewHolder and bindViewHolder. Each holder binds its views in its
 * own constructor, and bind fills them from one VideoGroupEntity.
 */
package com.qualeno.liveroom.sub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.sub.model.VideoGroupEntity;

public class LiveHeaderAdapter extends HeaderFooterAdapter {

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every item holder coming from createItemViewHolder, which only builds
        // LiveHeaderViewHolder.
        bindViewHolder((LiveHeaderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void bindViewHolder(LiveHeaderViewHolder viewHolder, int position) {
        if (viewHolder == null) return;
        // Passing false for every other position resets the padding to zero, so a holder recycled
        // from position 0 does not keep its 10dp edges.
        viewHolder.setEdgePadding(position == 0);
        viewHolder.bind((VideoGroupEntity) getRawItem(position));
        // The listener captures this bind's position and rereads the item on click, so it is
        // replaced on every bind.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View view) {
        // The raw item is cast again at click time and only its uri is handed to the router.
        UrlRouter.open(((VideoGroupEntity) getRawItem(position)).uri);
    }

    public LiveHeaderViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new LiveHeaderViewHolder(parent.getContext());
    }

    static class LiveHeaderViewHolder extends BaseRecycleViewHolder<VideoGroupEntity> {
        @BindView(R2.id.textView)
        TextView textView;
        @BindView(R2.id.imageView)
        OverlayImageView imageView;

        // Only the first item gets horizontal padding
        public void setEdgePadding(boolean show) {
            int size = show ? DensityUtils.dp2px(10.0F) : 0;
            itemView.setPadding(size, 0, size, 0);
        }

        public LiveHeaderViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.live_room_recycler_item_header_video;
        }

        @Override
        public void bind(VideoGroupEntity item) {
            textView.setText(item.title);
            // The image URL is resized to width 120 with height 0 and drawn with corners rounded
            // by 5dp.
            ImageLoader.loadImageWithRadius(ImageUrlUtils.getResizedUrl(item.image_uri, 120, 0), imageView, 0,
                    DensityUtils.dp2px(5.0F));
        }
    }
}
