/*
 * Shows purchased topics, one row per PurchasedEntity, with a cover image, title, latest-content
 * time and either an expired notice or an update count. For each position, bindItem passes the
 * entity to the holder. bindData then stores it and fills the views in turn: image, title, title
 * letter spacing, time, and count. A recycled holder keeps the state of its last bind wherever a
 * step changes nothing, so the steps that set text, colour or spacing matter for reuse.
 */
package com.qualeno.setting.download.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.global.model.purchased.PurchasedEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.DateFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;

public class DownloadTopicAdapter extends BaseRecyclerAdapter<PurchasedEntity, DownloadTopicAdapter.DownloadTopicViewHolder> {

    @Override
    public void bindItem(DownloadTopicViewHolder holder, int position) {
        holder.bindData((PurchasedEntity) getItem(position));
    }

    @Override
    public DownloadTopicViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new DownloadTopicViewHolder(parent.getContext());
    }

    class DownloadTopicViewHolder extends BaseViewHolder<PurchasedEntity> {
        @BindView(R2.id.image)
        WscnImageView image;
        @BindView(R2.id.titleTv)
        TextView titleTv;
        @BindView(R2.id.time)
        TextView time;
        @BindView(R2.id.updateCount)
        TextView updateCount;
        /**
         * Set on each bind and read nowhere else in this class.
         */
        PurchasedEntity entity;

        DownloadTopicViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.set_recycler_item_download_topic;
        }

        @Override
        public void bindData(PurchasedEntity purchasedEntity) {
            entity = purchasedEntity;
            loadImage(purchasedEntity);
            titleTv.setText(purchasedEntity.title);
            adjustTitleSpacing(purchasedEntity);
            bindTime(purchasedEntity);
            bindUpdateCount(purchasedEntity);
        }

        private void bindUpdateCount(PurchasedEntity purchasedEntity) {
            // With no product, updateCount keeps whatever text and colour a recycled row last had.
            if (purchasedEntity.product == null) {
                return;
            }
            // end time is given in seconds
            long end_time = purchasedEntity.product.end_time_timestamp;
            // Seconds become milliseconds before the compare. For example, an end_time of 100
            // means 100000 ms, so once the clock reaches 100000 the row shows the expired text in
            // red.
            if (System.currentTimeMillis() >= end_time * 1000) {
                updateCount.setText(ResourceUtils.getString(R.string.setting_expired));
                updateCount.setTextColor(ContextCompat.getColor(context,R.color.day_mode_color_e62e2e));
            } else {
                // article_count is turned into a string and put into the update-count format
                // string. The colour is also set here so that a row reused after showing an
                // expired item does not stay red.
                String str = String.format(ResourceUtils.getString(R.string.setting_update_count), String.valueOf(purchasedEntity.article_count));
                updateCount.setTextColor(ContextCompat.getColor(context,R.color.day_mode_text_color_1482f0));
                updateCount.setText(str);
            }
        }

        private void bindTime(PurchasedEntity purchasedEntity) {
            time.setText(DateFormatter.format(purchasedEntity.most_recent_content_time));
        }

        /**
         * setLetterSpacing exists only from Lollipop, so older devices keep the default spacing. A
         * title of fewer than 10 characters after trimming gets 0.4 em spacing. For example, "
         * Markets " trims to 7 characters and gets 0.4. Longer titles are reset to 0 so that a
         * reused row does not keep the wide spacing.
         */
        private void adjustTitleSpacing(PurchasedEntity purchasedEntity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (purchasedEntity.title.trim().length() < 10) {
                    titleTv.setLetterSpacing(0.4f);
                } else {
                    titleTv.setLetterSpacing(0.0f);
                }
            }
        }

        private void loadImage(PurchasedEntity p) {
            // prefer the horizontal image, fall back to the vertical one
            String url = TextUtils.isEmpty(p.image.horizontal_image_uri) ?
                    p.image.vertical_image_uri : p.image.horizontal_image_uri;
            // The chosen URL is passed together with the target view to ImageUrlUtils.getSizedUrl,
            // and its result replaces the URL before loading.
            url = ImageUrlUtils.getSizedUrl(url, image);
            ImageLoader.load(url, image,0);
        }
    }
}
