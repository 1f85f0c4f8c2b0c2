/*
 * Fills a content-collection card with a cover image loaded from detail_img_uri, a name, a
 * description and an article count formatted from group_article_count. Views are bound in the
 * constructor against contentLayout, so bindData can use every field directly. Each bind
 * overwrites all four views, so nothing carries over from a recycled item.
 */
package com.qualeno.member.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.model.ContentConfigEntity;

public class ReadViewHolder extends BaseRecycleViewHolder<ContentConfigEntity> {
    @BindView(R2.id.imageIv)
    WscnImageView imageIv;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.subTitleTv)
    IconView subTitleTv;
    @BindView(R2.id.articleCountTv)
    TextView articleCountTv;

    public ReadViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_recycler_item_content_read;
    }

    @Override
    public void bindData(ContentConfigEntity configEntity) {
       // The URL is built from detail_img_uri together with imageIv, then loaded into that same
       // view.
       ImageLoader.loadImage(ImageUrlUtils.buildSizedUrl(configEntity.detail_img_uri,imageIv),imageIv,0);
        titleTv.setText(configEntity.name);
        subTitleTv.setText(configEntity.description);
        // group_article_count fills the %d slot of the pattern, so a count of 12 shows 12 in the
        // text.
        String count=StringFormatUtils.format("共%d篇",configEntity.group_article_count);
        articleCountTv.setText(count);

    }
}
