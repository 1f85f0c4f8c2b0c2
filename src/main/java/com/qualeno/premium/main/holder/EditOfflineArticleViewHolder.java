/*
 * Shows one downloaded article as a selectable row in the offline-article edit list. The
 * constructor binds the views, and each bindData call fills the thumbnail, date and title from the
 * entity's article detail. It also mirrors the entity's selection flag onto the checkbox. The
 * bound entity is kept in downloadEntity so other code can reach the row's item.
 */
package com.qualeno.premium.main.holder;

import android.content.Context;
import android.widget.CheckBox;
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

public class EditOfflineArticleViewHolder extends BaseViewHolder<PremiumDownloadEntity> {

    @BindView(R2.id.time)
    TextView time;
    @BindView(R2.id.image)
    WscnImageView image;
    @BindView(R2.id.content)
    TextView content;
    @BindView(R2.id.cb)
    public CheckBox cb;
    /**
     * Last entity passed to bindData; it is replaced on every rebind as the holder is reused.
     */
    PremiumDownloadEntity downloadEntity;
    @Override
    public int getLayoutId() {
        return ResourceIds.layout.paid_recycler_item_edit_offline_article;
    }
    public EditOfflineArticleViewHolder(Context context) {
        super(context);
        // Runs after super so itemView exists; until it runs, the annotated view fields are null.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(PremiumDownloadEntity item) {
        this.downloadEntity = item;
        // Image and text are set only when the detail is a NewsDetailEntity; otherwise the views
        // keep whatever the previous item left in them.
        if(downloadEntity.newsDetailEntity != null && downloadEntity.newsDetailEntity instanceof NewsDetailEntity){
            bindImage((NewsDetailEntity)downloadEntity.newsDetailEntity);
            bindTextViews((NewsDetailEntity)downloadEntity.newsDetailEntity);
        }
        // Both branches set the box, so a reused holder does not show the previous row's check
        // state.
        if(item.isSelected){
            cb.setChecked(true);
        }else {
            cb.setChecked(false);
        }
    }

    private void bindTextViews(NewsDetailEntity item) {
        if (item != null) {
            try {
                // A display_time that fails to parse leaves the date blank rather than aborting
                // the bind, and the title below is still set.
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
            // Builds a resized URL from image_uri and 92dp converted to pixels, then loads it into
            // image.
            ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(item.image_uri, DensityUtils.dp2px(92.0F), 0), image,0);
        }
    }
}
