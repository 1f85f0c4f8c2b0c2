/*
 * Shows an advertisement as a full-width image with an optional title and tag, and opens its
 * landing link on tap. bind gets the ad list from the AdEntity and fills the views through
 * bindData. It then registers the holder with that list through bindAdEntity as its BindCallback,
 * so the list can call bindData again later. A tap first reports the click on the ad, then opens
 * the landing link in a browser or passes it to the app's URL router.
 */
package com.qualeno.topic.main.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.topic.R;
import com.qualeno.topic.R2;

public class AdBannerViewHolder extends BaseRecycleViewHolder<Object> implements IvankaAdListEntity.BindCallback {

    @BindView(R2.id.newsType) TextView newsType;
    @BindView(R2.id.tagView) TextView tagView;
    @BindView(R2.id.img) WscnImageView newsImg;

    public AdBannerViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);
    }

    @Override public int getLayoutId() {
        return R.layout.topic_recycler_item_ad_banner;
    }

    /**
     * The views are filled before the callback is registered. When the list is null, nothing is
     * drawn or registered, and the holder keeps whatever it showed before.
     */
    @Override public void bind(Object object) {
        if (object instanceof AdEntity) {
            AdEntity ad = (AdEntity) object;
            IvankaAdListEntity adList = ad.getIvankaAdListEntity();
            bindData(adList);
            if (adList != null) {
                adList.bindAdEntity(this, ad);
            }
        }
    }

    @Override public void bindData(IvankaAdListEntity adList) {
        if (adList == null) {
            return;
        }
        IvankaAdEntity ad = adList.getIvankaAdEntity();
        if (ad == null) {
            return;
        }
        ResourceEntity resource = ad.getFirstImageResource();
        // The aspect ratio is width over height as a float, so the view's height follows the
        // image's shape. For example, a 750 by 300 image gives 2.5.
        newsImg.setAspectRatio(resource.w * 1.0f / resource.h);
        String tag =
                !TextUtils.isEmpty(ad.getTagDisplayName()) ? ad.getTagDisplayName() : ResourceUtils.getString(R.string.wall_global_ad_text);
        tagView.setText(tag);
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        String title = (TextUtils.isEmpty(ad.title)) ? "" : ad.title;
        spanStr.append(title);
        newsType.setText(spanStr);
        // The title and the tag are shown or hidden together, and only the title decides which.
        if (TextUtils.isEmpty(ad.title)) {
            newsType.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
        } else {
            newsType.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.VISIBLE);
        }
        // Requests the image resized to the screen width, with 0 passed as the height, and shows a
        // placeholder while it loads.
        ImageLoader.loadImage(ImageUrlUtils.resizeUrl(resource.uri, DensityUtils.getScreenWidth(), 0), newsImg,
                R.mipmap.wscn_default_placeholder);
        // Each bind replaces the listener, so a recycled row always opens the ad it currently
        // shows.
        itemView.setOnClickListener(v -> onItemClick(ad, v));
    }

    /**
     * The click is reported on the ad before navigating. landing_browser chooses a browser over
     * the in-app router.
     */
    private void onItemClick(IvankaAdEntity adEntity, View view) {
        adEntity.onClick();
        String linkUrl = adEntity.getLandingUri();
        if (adEntity.landing_browser) {
            ActivityNavigator.openUrl((Activity)context, linkUrl);
        } else {
            UrlRouter.route(linkUrl, context);
        }
    }
}
