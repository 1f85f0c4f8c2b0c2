/*
 * Shows advertisement resources as topic rows, each with an image and a title, all under one view
 * type. bind sets no click listener, so rows only display. The adapter creates a holder per row
 * and hands it the raw item at that position.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;

public class TopicArtAdAdapter extends HeaderFooterAdapter<ResourceEntity, TopicArtAdAdapter.TopicRelation2ViewHolder> {

    static class TopicRelation2ViewHolder extends BaseRecycleViewHolder<ResourceEntity> {

        @BindView(R2.id.news_img)
        WscnImageView newsImg;
        @BindView(R2.id.news_title)
        TextView newsTitle;

        TopicRelation2ViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.news_recycler_item_topic;
        }

        @Override
        public void bind(ResourceEntity entity) {
           // The image URL comes from the entity's uri field, formatted against the target view,
           // with the default placeholder resource.
           ImageLoader.loadImage(ImageUrlUtils.formatUrl(entity.uri,newsImg),newsImg, R.mipmap.wscn_default_placeholder);
            newsTitle.setText(entity.title);
        }
    }

    @Override
    public int getItemType(int position) {
        // Fixed for every position, so viewType is ignored when holders are created.
        return 700;
    }

    @Override
    public TopicRelation2ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new TopicRelation2ViewHolder(parent.getContext());
    }

    @Override
    public void bindItem(TopicRelation2ViewHolder holder, int position) {
        holder.bind(getRawItem(position));
    }

}
