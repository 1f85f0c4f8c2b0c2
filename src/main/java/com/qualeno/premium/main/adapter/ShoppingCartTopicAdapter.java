/*
 * Shows PremiumTopicEntity items as cards with a cover, title, subtitle and video and audio
 * markers, and opens a topic's uri when its card is tapped. ShoppingCartAdapter also builds the
 * static ShoppingCartTopicViewHolder for its topic rows, so changes to the holder affect both
 * lists.
 */
package com.qualeno.premium.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity;

public class  ShoppingCartTopicAdapter extends HeaderFooterAdapter<PremiumTopicEntity, RecyclerView.ViewHolder> {


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        onBindItem((ShoppingCartTopicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ShoppingCartTopicAdapter.ShoppingCartTopicViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ShoppingCartTopicViewHolder(parent.getContext());
    }

    public void onBindItem(ShoppingCartTopicAdapter.ShoppingCartTopicViewHolder holder, int position) {
        // Unlike the other adapters here, this binds getItem(position) rather than
        // getRawItem(position).
        holder.bind(getItem(position));
    }

    public static class ShoppingCartTopicViewHolder extends BaseRecycleViewHolder<PremiumTopicEntity> {

        @BindView(R2.id.imageView)
        OverlayImageView imageView;

        @BindView(R2.id.titleTv)
        TextView titleTv;

        @BindView(R2.id.content)
        TextView subTitle;

        @BindView(R2.id.iconText)
        IconView iconText;

        @BindView(R2.id.iconVideo)
        IconView iconVideo;

        @BindView(R2.id.iconSound)
        IconView iconSound;

        /**
         * The fields are bound from itemView in the constructor, before any bind() call uses them.
         */
        public ShoppingCartTopicViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.paid_recycle_item_cart_topic;
        }

        @Override
        public void bind(PremiumTopicEntity topic) {
            // The vertical image URI is used when non-empty, otherwise the horizontal one.
            // topic.image must not be null, since both URIs are read from it.
            ImageLoader.display(ImageUrlUtils.getSizedUrl((!TextUtils.isEmpty(topic.image.vertical_image_uri) ? topic.image.vertical_image_uri : topic.image.horizontal_image_uri), 720, 0), imageView, 0);
            // The text icon is always hidden; the video and sound icons follow is_video and
            // is_audio, and GONE removes their space.
            iconText.setVisibility(View.GONE);
            iconVideo.setVisibility(topic.is_video ? View.VISIBLE : View.GONE);
            iconSound.setVisibility(topic.is_audio ? View.VISIBLE : View.GONE);
            titleTv.setText(topic.title);
            subTitle.setText(topic.sub_title);
            // The listener is set on each bind, so a recycled card opens the topic it currently
            // shows.
            itemView.setOnClickListener(view-> openTopic(topic,view));
        }

        private void openTopic(PremiumTopicEntity topicEntity, View view) {
            UrlRouter.open(topicEntity.uri, context);
        }

    }
}
