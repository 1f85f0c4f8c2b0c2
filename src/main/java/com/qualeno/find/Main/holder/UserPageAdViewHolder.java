/*
 * Shows one ad image in a user page list and handles taps on it. bind either shows the ad already
 * carried by the AdEntity or hides the image and loads the ad asynchronously by the entity's id.
 * showAd sizes the image from the resource's width-to-height ratio, loads it at screen width,
 * reports an impression and installs the click handler. The click handler reports the click, then
 * opens the landing uri in a browser or passes it to the in-app router.
 */
package com.qualeno.find.Main.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qualeno.advertisement.loader.AdLoader;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.find.R;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

public class UserPageAdViewHolder extends BaseRecycleViewHolder<AdEntity> {
    private WscnImageView adImageView;
    /**
     * Entity from the latest bind call, compared by identity in the load callback so that late
     * results for a recycled holder are dropped.
     */
    private AdEntity boundAdEntity;

    public UserPageAdViewHolder(Context context) {
        super(context);
        adImageView = (WscnImageView) contentLayout.findViewById(R.id.adImage);
        // Stays hidden until an ad with an image resource is shown.
        adImageView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_recycler_item_user_ad;
    }

    @Override
    public void bind(AdEntity adEntity) {
        boundAdEntity = adEntity;
        // The preloaded ad is used only when it already has a first image resource, otherwise the
        // ad is fetched.
        if (adEntity.getIvankaAdEntity() != null && adEntity.getIvankaAdEntity().getFirstImageResource() != null) {
            showAd(adEntity.getIvankaAdEntity());
        } else {
            // The load callback may arrive after the holder was re-bound to another item; it is
            // ignored unless this item is still the bound one.
            adImageView.setVisibility(View.GONE);
            AdLoader.load(adListEntity -> {
                if (boundAdEntity == adEntity) {
                    bindIvankaAdList(adListEntity);
                }
            },adEntity.id);
        }
    }

    private void bindIvankaAdList(IvankaAdListEntity ivankaAdEntityIvankaAdListEntity) {
        // When the loaded list has no ad, the image stays hidden from the bind call.
        if (ivankaAdEntityIvankaAdListEntity.getIvankaAdEntity() != null) {
            showAd(ivankaAdEntityIvankaAdListEntity.getIvankaAdEntity());
        }
    }

    private void showAd(IvankaAdEntity ivankaAdEntity) {
        if (ivankaAdEntity.getFirstImageResource() == null) {
            adImageView.setVisibility(View.GONE);
            return;
        }
        adImageView.setVisibility(View.VISIBLE);
        ResourceEntity resourceEntity = ivankaAdEntity.getFirstImageResource();
        String liveUrl = ImageUrlUtils.formatUrl(resourceEntity.uri, DensityUtils.getScreenWidth(), 0);
        // Width over height, for example w=750 and h=250 gives 3.0, which makes the view three
        // times as wide as it is tall.
        float aspectRatio = resourceEntity.w*1f/resourceEntity.h;
        adImageView.setAspectRatio(aspectRatio);
        ImageLoader.loadImage(liveUrl, adImageView, 0);
        // The impression is reported every time showAd runs, including each rebind of a recycled
        // holder.
        ivankaAdEntity.onImpression();
        // The listener is replaced on each show, so a tap reports against the ad shown last.
        adImageView.setOnClickListener(v -> onAdClick(ivankaAdEntity,v));
    }

    private void onAdClick(IvankaAdEntity ivankaAdEntity,View view) {
        ivankaAdEntity.onClick();
        if (ivankaAdEntity.landing_browser) {
            // Requires the holder's context to be an Activity, otherwise the cast throws
            // ClassCastException.
            ActivityNavigator.openInBrowser((Activity) context, ivankaAdEntity.getLandingUri());
        } else {
            UrlRouter.route(ivankaAdEntity.getLandingUri(), context);
        }

    }

}
