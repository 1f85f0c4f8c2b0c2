/*
 * Shows a list of image URL strings and sizes each cell by how many items there are. With two
 * items, each cell is 180×127 dp. With one item, the cell takes the full width and is 259 dp tall.
 * Any other count, including three or more, gives 110×85 dp cells. Creating a row gives an
 * ImageViewHolder, and binding casts the raw item to a String URL, so only strings may be added.
 */
package com.qualeno.liveroom.sub.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.liveroom.R;

public class ImageAdapter extends HeaderFooterAdapter {

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every item holder came from createItemViewHolder.
        bindImageViewHolder((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    public void bindImageViewHolder(ImageViewHolder holder, int position) {
        //处理多图layout 样式
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        int height;
        int width;
        //如果2张图不一样的展示模式
        height = DensityUtils.dp2px(85);
        width = DensityUtils.dp2px(110);
        // Uses getItemCount() at bind time, so a change in count gives new sizes only to rows
        // bound afterwards.
        if (getItemCount() == 2) {
            height = DensityUtils.dp2px(127);
            width = DensityUtils.dp2px(180);
        } else if (getItemCount() == 1) {
            //如果只有一张展示模式 占全屏 宽度
            height = DensityUtils.dp2px(259);
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        layoutParams.height = height;
        layoutParams.width = width;
        holder.itemView.setLayoutParams(layoutParams);
        // Raw items must be String URLs, or this cast throws.
        holder.bind((String) getRawItem(position));
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(parent.getContext());
    }

    public static class ImageViewHolder extends BaseRecycleViewHolder<String> {

        @BindView(R.id.iv)
        WscnImageView iv;

        public ImageViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.live_room_recycler_item_image;
        }

        @Override
        public void bind(String item) {
            // Loads a URL sized for the view and shows the default placeholder until it arrives.
            ImageLoader.loadImage(ImageUrlUtils.getUrlForView(item, iv), iv, R.mipmap.wscn_default_placeholder);
        }

    }
}
