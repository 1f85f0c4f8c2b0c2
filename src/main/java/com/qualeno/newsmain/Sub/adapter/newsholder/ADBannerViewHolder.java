/*
 * Shows a rounded banner ad in the news list and opens its landing page on tap. bind takes the
 * ResourceAdEntity from the news item and passes this holder as the BindCallback to its
 * IvankaAdListEntity. The drawing happens in bindData. It sizes the image from the first image
 * resource, sets the tag and title, loads the picture, logs a tracking event and installs the
 * click handler. A tap notifies the ad, then opens the landing uri either in an external browser
 * or through the app's url router.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceAdEntity;

public class ADBannerViewHolder extends BaseRecycleViewHolder<NewsEntity> implements IvankaAdListEntity.BindCallback {
    private WscnImageView imageView;
    public TextView newsTypeTv;
    public TextView tagTv;

    public ADBannerViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        // The views come from the skeleton helper after the base class has set up the content
        // view, so they are ready before any bind.
        imageView = (WscnImageView) skeletonHelper.getView(R.id.img);
        newsTypeTv = (TextView) skeletonHelper.getView(R.id.newsType);
        tagTv = (TextView) skeletonHelper.getView(R.id.tagView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_banner;
    }

    @Override
    public void bind(NewsEntity data) {
        this.data = data;
        // The resource must be a ResourceAdEntity; if there is no ad list entity, the row is left
        // unbound.
        ResourceAdEntity adEntity = (ResourceAdEntity) data.getResource();
        IvankaAdListEntity iAdEntity = adEntity.getIvankaAdEntity();
        if (iAdEntity != null) {
            iAdEntity.bindAdEntity(this, adEntity);
        }
    }

    @Override
    public void bindData(IvankaAdListEntity data) {
        IvankaAdEntity entity = data.getIvankaAdEntity();
        if (entity != null) {
            final IvankaAdEntity adEntity = entity;
            ResourceEntity resourceEntity = adEntity.getFirstImageResource();
            // The aspect ratio is width over height, so a 690×230 image gives 3.0.
            imageView.setAspectRatio((1.0f * ((float) resourceEntity.w)) / ((float) resourceEntity.h));
            // Falls back to the shared ad string resource when the ad has no tag display name.
            String text = !TextUtils.isEmpty(adEntity.getTagDisplayName()) ? adEntity.getTagDisplayName() : ResourceUtils.getString(R.string.newsmain_ad_text);
            tagTv.setText(text);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(TextUtils.isEmpty(adEntity.title) ? "" : adEntity.title);
            newsTypeTv.setText(stringBuilder);
            // Title and tag are shown or hidden together, and only the title decides which.
            if (TextUtils.isEmpty(adEntity.title)) {
                newsTypeTv.setVisibility(View.GONE);
                tagTv.setVisibility(View.GONE);
            } else {
                newsTypeTv.setVisibility(View.VISIBLE);
                tagTv.setVisibility(View.VISIBLE);
            }
            // Corners are rounded by 5dp, converted to pixels for the current density; the
            // placeholder shows until the image loads.
            ImageLoader.loadRoundedImage(ImageUrlUtils.forView(resourceEntity.uri, imageView), imageView, R.mipmap.wscn_default_placeholder, DensityUtils.dp2px(5.0f));
            // Fires every time bindData runs, so binding the same row again logs again.
            EventTracker.onEvent(context, "bannerflow_ad", "components", EventTracker.buildLabel(adEntity.title, "自产"));
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openLanding(adEntity, view);
                }
            });
        }
    }

    private void openLanding(IvankaAdEntity adEntity, View view) {
        // The ad's own click handling runs before navigation, whichever route is taken.
        adEntity.onClick();
        String uri = adEntity.getLandingUri();
        if (adEntity.landing_browser) {
            // The context is cast to Activity here, so this path needs the holder to have been
            // created with an Activity context.
            ActivityNavigator.openInBrowser((Activity) this.context, uri);
        } else {
            UrlRouter.open(uri, context);
        }
    }
}
