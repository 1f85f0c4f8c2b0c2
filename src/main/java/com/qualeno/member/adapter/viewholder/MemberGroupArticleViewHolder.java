/*
 * Binds a ResourceArticleEntity's article to a row with a rounded image, a title and a tag, and
 * makes the whole row open the article. ButterKnife fills the three views in the constructor. bind
 * reads the article once and captures it in the click listener.
 */
package com.qualeno.member.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.model.ArticleEntity;
import com.qualeno.member.model.shit.ResourceArticleEntity;

public class MemberGroupArticleViewHolder extends BaseRecycleViewHolder<ResourceArticleEntity> {

    @BindView(R2.id.imageIv)
    OverlayImageView imageIv;

    @BindView(R2.id.titleTv)
    TextView titleTv;

    @BindView(R2.id.tagView)
    TextView tagView;

    public MemberGroupArticleViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_recycler_item_group_article;
    }

    @Override
    public void bind(ResourceArticleEntity entity) {
        final ArticleEntity article = entity.getItem();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP uri wins whenever it is non-empty; a null or empty vip_uri falls back to
                // the plain uri.
                String uri = TextUtils.isEmpty(article.vip_uri) ? article.uri : article.vip_uri;
                UrlRouter.open(uri, context);
            }
        });
        String imageUrl = ImageUrlUtils.formatUrl(article.image_uri, imageIv);
        // The corner radius is 5dp converted to pixels for the screen density, and the url is
        // first formatted against imageIv.
        ImageLoader.loadRoundedImage(imageUrl, imageIv, 0, DensityUtils.dp2px(5.0F));
        titleTv.setText(article.title);
        if (article.getContentConfig() != null) {
            tagView.setText(article.getContentConfig().name);
        } else {
            // Cleared explicitly so a recycled row never keeps the tag of an article it showed
            // earlier.
            tagView.setText("");
        }
    }
}
