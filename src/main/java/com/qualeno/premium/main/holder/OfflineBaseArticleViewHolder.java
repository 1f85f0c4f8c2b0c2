/*
 * Shows one downloaded article as a read-only row in the offline-article list, with thumbnail,
 * date and title taken from the entity's article detail. It has no checkbox or selection state and
 * keeps no reference to the bound entity. Each bindData call just rewrites the three views.
 */
package com.qualeno.premium.main.holder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.helper.utils.date.DateFormatter;
import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.sub.download.observable.PremiumDownloadEntity;

public class OfflineBaseArticleViewHolder extends BaseViewHolder<PremiumDownloadEntity> {
    @BindView(R2.id.time)
    TextView time;
    @BindView(R2.id.image)
    WscnImageView image;
    @BindView(R2.id.content)
    TextView content;
    @Override
    public int getLayoutId() {
        return ResourceIds.layout.paid_recycler_item_offline_article;
    }
    public OfflineBaseArticleViewHolder(Context context) {
        super(context);
        // Fills the annotated fields from itemView; it must follow super so that itemView exists.
        ButterKnife.bind(this, itemView);

    }

    @Override
    public void bindData(PremiumDownloadEntity item) {
        // The cast assumes newsDetailEntity is a NewsDetailEntity or null; on null, both helpers
        // leave the views unchanged.
        bindImage((NewsDetailEntity) item.newsDetailEntity);
        bindTextViews((NewsDetailEntity) item.newsDetailEntity);
    }

    private void bindTextViews(NewsDetailEntity item) {
        if (item != null) {
            try {
                // Formats the stored time as year, month and day separated by dots; a
                // NumberFormatException clears the date, but the title is still set.
                String date = DateFormatter.format(item.display_time, "yyyy.MM.dd");
                time.setText(date);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                time.setText("");
            }
            content.setText(item.title);
        }
    }
    private void bindImage(NewsDetailEntity item) {
        if (item != null) {
            // Loads image_uri through a resized URL built from 92dp converted to pixels, so the
            // request follows the screen density.
            ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(item.image_uri, DensityUtils.dp2px(92.0F), 0), image,0);
        }
    }
}
