/*
 * Renders a flash news row: the inherited live-item layout plus an optional theme strip built from
 * the first related theme of the item's resource. It overrides onContentViewCreated to look up its
 * extra views and bind to fill them, calling super first in each so the inherited live content is
 * set up before the strip is shown or hidden. Tapping the strip opens the theme's URI through
 * UrlRouter.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.newsholder.LiveViewHolder;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceLiveEntity;
import com.qualeno.newsmain.Sub.model.news.child.ThemeEntity;

/**
 * 快讯item
 */
public class FlashViewHolder extends LiveViewHolder {


    private View layoutView;
    private WscnImageView themeImage;
    private TextView themeTitle;
    private View tagView;


    public FlashViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);

        // The tag view is hidden once, when the views are created, and this class never shows it
        // again.
        layoutView = contentView.findViewById(R.id.flashLayout);
        tagView = contentView.findViewById(R.id.tagView);
        themeImage = (WscnImageView) contentView.findViewById(R.id.flashThemeImg);
        themeTitle = (TextView) contentView.findViewById(R.id.flashThemeTitle);
        tagView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_flash;
    }

    @Override
    public void bind(NewsEntity entity) {
        super.bind(entity);
        // Expects the item's resource to be a ResourceLiveEntity; any other resource type throws
        // ClassCastException here. Only the first related theme is used, and a null or empty list
        // yields null, which hides the strip.
        ResourceLiveEntity resourceEntity = (ResourceLiveEntity) entity.getResource();
        final ThemeEntity themeEntity = resourceEntity.related_themes != null && resourceEntity.related_themes.isEmpty() == false ? resourceEntity.related_themes.get(0) : null;

        if (themeEntity == null) {
            layoutView.setVisibility(View.GONE);
        } else {
            layoutView.setVisibility(View.VISIBLE);
            themeTitle.setText(themeEntity.title);
            ImageLoader.loadRoundImage(ImageUrlUtils.formatUrl(themeEntity.image_uri, themeImage), themeImage, 0, DensityUtils.dpToPx(3f));
        }
        // The listener is reset on every bind, even when the strip is hidden, so a recycled holder
        // never opens the previous item's theme; onThemeClicked ignores a null theme.
        layoutView.setOnClickListener((view) -> onThemeClicked(themeEntity, view));
    }

    private void onThemeClicked(ThemeEntity entity, View view) {
        if (entity != null)
            UrlRouter.openUrl(entity.getUri(), context);
    }

    @Override
    public void updateReadState(NewsEntity readStateEntity) {
        super.updateReadState(readStateEntity);
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        super.onSkeletonBind(skeletonEntity);
    }

}
