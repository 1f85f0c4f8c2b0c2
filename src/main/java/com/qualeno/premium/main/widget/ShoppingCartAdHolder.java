/*
 * Inflates a banner-ad row and fills it from an AdEntity. If the entity already has an image it is
 * bound at once; otherwise AdLoader fetches the ad by id and the loaded list entity's ad is bound
 * instead. Binding shows the image at screen width, reports an impression and sets a click
 * handler. The click reports the click, then opens the landing URI either in a browser or through
 * the in-app router, chosen by the ad's landing_browser flag.
 */
package com.qualeno.premium.main.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.advertisement.loader.AdLoader;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;

public class ShoppingCartAdHolder {

    private View rootView;
    private WscnImageView imageView;

    public ShoppingCartAdHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, so the caller decides where getView's result is added;
        // parent supplies only the context and layout params.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_view_shopping_cart_ad, parent, false);
        imageView = (WscnImageView) rootView.findViewById(R.id.imageView);
        imageView.setVisibility(View.GONE);
    }

    public View getView() {
        return rootView;
    }

    public void bindAd(AdEntity adEntity) {
        if (adEntity.getIvankaAdEntity() != null && adEntity.getIvankaAdEntity().getFirstImageResource() != null) {
            bindIvankaAd(adEntity.getIvankaAdEntity());
        } else {
            // No image attached yet, so request the ad by its id
            AdLoader.loadAd(adEntity1 -> {
                bindIvankaListAd(adEntity1);
            }, adEntity.id);
        }
    }

    private void bindIvankaListAd(IvankaAdListEntity adEntity) {
        bindIvankaAd(adEntity.getIvankaAdEntity());
    }

    private void bindIvankaAd(IvankaAdEntity ivankaAdEntity) {
        if (ivankaAdEntity.getFirstImageResource() == null) {
            imageView.setVisibility(View.GONE);
            return;
        }

        rootView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        String imageUrl = ImageUrlUtils.buildImageUrl(ivankaAdEntity.getFirstImageResource().uri, DensityUtils.getScreenWidth(), 0);
        imageView.setAspectRatio(7.5f);
        ImageLoader.loadImage(imageUrl, imageView, 0);

        // Reported on every bind that has an image, so binding the same ad twice reports it twice.
        ivankaAdEntity.onImpression();

        imageView.setOnClickListener(v -> onAdClick(ivankaAdEntity, v));

    }

    private void onAdClick(IvankaAdEntity ivankaAdEntity, View v) {
        ivankaAdEntity.onClick();
        if (ivankaAdEntity.landing_browser) {
            // The image view's context is cast to Activity, so the holder must be inflated from an
            // Activity context for browser landings.
            ActivityNavigator.openInBrowser((Activity) imageView.getContext(), ivankaAdEntity.getLandingUri());
        } else {
            UrlRouter.route(ivankaAdEntity.getLandingUri(), imageView.getContext());
        }
    }

}
