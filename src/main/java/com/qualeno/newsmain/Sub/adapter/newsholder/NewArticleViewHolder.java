/*
 * Binds a news item into a single ArticleView, either as a rich card or, for in-line ad items, as
 * an ad wrapped in AdNewsItem. articleView is found in onContentViewCreated and must exist before
 * bind, onSkeletonBind, updateReadState or setShareListener runs. For ads, bind hands a callback
 * to the ad list. bindAdList then draws the ad, sends an analytics event and installs a click
 * handler that records the click and opens the landing URI.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.global.model.RichCardItem;
import com.qualeno.global.widget.ArticleView;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.AdNewsItem;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceAdEntity;

public class NewArticleViewHolder extends BaseRecycleViewHolder<NewsEntity> implements NewsItemBinder<NewsEntity> {

    public ArticleView articleView;


    public NewArticleViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void onContentViewCreated(View v) {
        super.onContentViewCreated(v);
        // Looked up through skeletonHelper once the content view exists.
        articleView = (ArticleView) skeletonHelper.findView(R.id.articleView);

    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_news;
    }

    @Override
    public void bind(NewsEntity entity) {
        // Ad items go through the ad list callback. Any other type is drawn only when its resource
        // is a RichCardItem; other resources leave articleView unchanged.
        switch (NewsType.fromCode(entity.getNewsType())) {
            case IN_LINE_KIND:
                ResourceAdEntity adEntity = (ResourceAdEntity) entity.getResource();
                IvankaAdListEntity ivankaAdEntity = adEntity.getIvankaAdEntity();
                if (ivankaAdEntity != null) {
                    // Binding is handed to the ad list with a callback, so the ad may be drawn
                    // after bind has already returned.
                    ivankaAdEntity.bindAdEntity(this::bindAdList, adEntity);
                }
                break;
            default:
                if (entity.getResource() instanceof RichCardItem) {
                    articleView.bindViewModel((RichCardItem) entity.getResource());
                }
                break;
        }
        // Read state is applied in every case, even when no content was bound.
        updateReadState(entity);
    }

    private void bindAdList(IvankaAdListEntity adList) {
        bindAd(adList.getIvankaAdEntity());
    }


    /**
     * Each ad bind sends an analytics event whose label is built from the ad title. It also
     * replaces the row's click listener with the ad click.
     */
    private void bindAd(final IvankaAdEntity adEntity) {
        articleView.bindViewModel(new AdNewsItem(adEntity));
        EventTracker.trackEventAttr(context, "Informationflow_ad", "components", EventTracker.buildLabel(adEntity.title, "自产"));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClick(adEntity, view);
            }
        });
    }

    private void onAdClick(IvankaAdEntity adEntity, View view) {
        // The click is recorded on the ad before navigating. When landing_browser is set, the URL
        // opens in a browser, which needs context to be an Activity or the cast throws; otherwise
        // it goes to UrlRouter.
        adEntity.onClick();
        String url = adEntity.getLandingUri();
        if (adEntity.landing_browser) {
            ActivityNavigator.openInBrowser((Activity) context, url);
        } else {
            UrlRouter.route(url, context);
        }
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        super.onSkeletonBind(skeletonEntity);
        articleView.bindSkeleton(skeletonEntity);
    }

    @Override
    public void updateReadState(NewsEntity entity) {
        articleView.onItemSave(entity.isRead);
    }

    public void setShareListener(final View.OnClickListener mShareBtnListener) {
        articleView.bindShareListener(mShareBtnListener);
    }

}
