/*
 * Shows one banner slide with an image, a tag label and a caption bar, filled from either an ad or
 * an article entry. bind picks the path from the entity: resource type "ad" goes through the ad
 * entity's bindAdEntity callback into showAd, while article and premium entries are drawn directly
 * by bindArticle. Each path also sets a click listener on itemContentView that opens the slide's
 * landing URL.
 */
package com.qualeno.newsmain.Sub.adapter.banneradapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceAdEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity;

public class BannerRecyclerViewHolder extends BaseRecycleViewHolder<NewsEntity> {

    @BindView(R2.id.news_img)
    WscnImageView imageView;

    @BindView(R2.id.tvTag)
    TextView tvTag;
    @BindView(R2.id.newsContent)
    TextView newsContent;
    @BindView(R2.id.bottom_parent)
    LinearLayout bottom_parent;


    BannerRecyclerViewHolder(Context context) {
        super(context);
        // Views are looked up inside contentLayout, so this call must come after super(context);
        // until it runs, the four annotated fields are null.
        ButterKnife.bind(this, contentLayout);//绑定contentLayout里面的控件
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_viewpager_item_gallery;
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity entity) {
        super.onSkeletonBind(entity);
    }

    @Override
    public void bind(NewsEntity data) {
        // An entity that is neither an ad nor an article or premium type leaves every view and
        // listener untouched, so a reused holder keeps what it showed before.
        if (TextUtils.equals(data.resource_type, "ad")) {
            // The adapter position is read now, at bind time, and carried into the callback for
            // the display event.
            bindAd(data, getAdapterPosition());
        } else if (NewsType.matchesCode(data.getNewsType(), NewsType.NEWS_ARTICLE) || NewsType.matchesCode(data.getNewsType(), NewsType.NEWS_PREMIUM)) {
            bindArticle(data);
        }
    }


    private void bindAd(NewsEntity bannerEntity, int position) {
        ResourceAdEntity entity = (ResourceAdEntity) bannerEntity.getResource();
        // Without an ad entity nothing is bound, and the views keep their earlier content.
        if (entity.getIvankaAdEntity() != null) {
            entity.getIvankaAdEntity().bindAdEntity((ivankaAdListEntity) -> onAdBound(position, ivankaAdListEntity), entity);
        }
    }

    private void onAdBound(int position, IvankaAdListEntity ivankaAdListEntity) {
        showAd(ivankaAdListEntity.getIvankaAdEntity(), position);
    }

    private void showAd(final IvankaAdEntity ad, int position) {
        try {

            // Falls back to the module's ad label string when the ad has no display name for its
            // tag.
            String tag = TextUtils.isEmpty(ad.getTagDisplayName()) ? ResourceUtils.getString(R.string.newsmain_ad_text) : ad.getTagDisplayName();
            tvTag.setText(tag);
            tvTag.setVisibility(View.VISIBLE);

            //判空
            if (!TextUtils.isEmpty(ad.title)) {
                newsContent.setText(ad.title);
                bottom_parent.setBackgroundResource(R.drawable.paid_drawable_topic_detail_bottom);
            } else {  //阐述为空，不设置背景颜色
                // With an empty title the caption bar background is set to color 0, which is fully
                // transparent, instead of the drawable used when there is text.
                bottom_parent.setBackgroundColor(0);
                newsContent.setText(ad.title);
            }

            // A display event is sent each time showAd runs, carrying the title, a fixed source
            // label and the position captured in bind.
            EventTracker.onEvent(context, "carousel_display", "components", EventTracker.buildParams(ad.title, "自产", position));
            ImageLoader.load(ImageUrlUtils.resize(ad.getFirstImageResource().uri, DensityUtils.getScreenWidth(), 0), imageView, 0);

            //监听广告的点击事件
            itemContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.onClick();
                    // When landing_browser is false the landing URI goes through UrlRouter; when
                    // it is true it opens through ActivityNavigator, which requires context to be
                    // an Activity for the cast to succeed.
                    if (!ad.landing_browser) {
                        UrlRouter.open(ad.getLandingUri(), context);
                    } else {
                        ActivityNavigator.open((Activity) context, ad.getLandingUri());
                    }
                }
            });


        } catch (Exception e) {
            // Any exception is only printed, which leaves whichever views were already updated and
            // possibly no new click listener.
            e.printStackTrace();
        }
    }


    private void bindArticle(NewsEntity newsEntity) {
        final ResourceArticleEntity article = (ResourceArticleEntity) newsEntity.getResource();
        newsContent.setText(article.title);
        bottom_parent.setBackgroundResource(R.drawable.paid_drawable_topic_detail_bottom);
        // The tag is hidden and the caption background is always set here, with no separate branch
        // for an empty title.
        tvTag.setVisibility(View.GONE);
        ImageLoader.load(ImageUrlUtils.resize(article.image_uri, DensityUtils.getScreenWidth(), 0), imageView, 0);

        itemContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.open(article.getUrl(), context);
            }
        });
    }

}
