/*
 * Requests the ad list for a URI, loads the details of its first slot, and shows the first image
 * resource in the given image view. Both requests run on the io scheduler and all view changes
 * happen on the main thread. Any failure along the chain hides the view. When the image is shown,
 * the impression is reported and a click listener is installed that sends click tracking and then
 * opens the landing URI through onAdClick.
 */
package com.qualeno.advertisement.display;

import android.app.Activity;
import android.view.View;

import com.qualeno.advertisement.loader.AdLoader;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.advertisement.model.ad.child.ResourceEntity;
import com.qualeno.advertisement.request.AdListBundleRequest;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class AdViewBinder {
    public static void bindImage(final WscnImageView imageView, String ad_uri) {
        AdListBundleRequest request = new AdListBundleRequest(ad_uri);
        request.asObservable()
                .flatMap(new Function<AdListEntity, ObservableSource<IvankaAdListEntity>>() {
                    @Override
                    public ObservableSource<IvankaAdListEntity> apply(AdListEntity adListEntity) throws Exception {
                        // getFirstAdEntity returns null for an empty list, so reading .id then
                        // throws. That error takes the same doOnError path as a failed request and
                        // hides the view.
                        return AdLoader.loadAd(adListEntity.getFirstAdEntity().id);
                    }
                })
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        imageView.setVisibility(View.GONE);
                        throwable.printStackTrace();
                    }
                })
                .doOnNext(new Consumer<IvankaAdListEntity>() {
                    @Override
                    public void accept(IvankaAdListEntity ivankaAdListEntity) throws Exception {
                        // Each early return leaves the view's visibility as it was before the
                        // call.
                        if (imageView == null) {
                            return;
                        }
                        if (ivankaAdListEntity.getIvankaAdEntity() == null) {
                            return;
                        }

                        final IvankaAdEntity adEntity = ivankaAdListEntity.getIvankaAdEntity();
                        ResourceEntity resourceEntity = adEntity.getFirstImageResource();
                        if (resourceEntity == null) {
                            return;
                        }

                        // The width-to-height ratio uses float division: a 640x320 image gives
                        // 2.0, and a zero height gives Infinity or NaN rather than an exception.
                        float resourceRatio = resourceEntity.w * 1.0f / resourceEntity.h;


                        imageView.setAspectRatio(resourceRatio);

                        // The view's aspect ratio is set before the load so the URL built from the
                        // resource and the view matches the final size. The view is only made
                        // visible once an image resource is known.
                        ImageLoader.load(ImageUrlUtils.buildUrl(resourceEntity.uri, imageView), imageView, 0);
                        imageView.setVisibility(View.VISIBLE);
                        // onImpression throttles itself, so binding the same entity twice within
                        // one second reports only once.
                        adEntity.onImpression();
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onAdClick(adEntity, v);
                            }
                        });
                    }
                })
                .subscribe(new Consumer<IvankaAdListEntity>() {
                    @Override
                    public void accept(IvankaAdListEntity ivankaAdListEntity) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Already handled in doOnError.
                    }
                });
    }

    /**
     * Click tracking URLs are sent first, then the landing URI is opened. landing_browser selects
     * ActivityNavigator, which needs the view's context to be an Activity or the cast throws.
     * getLandingUri may also rewrite the stored landing URI.
     */
    private static void onAdClick(IvankaAdEntity adEntity, View v) {
        adEntity.onClick();
        if (adEntity.landing_browser) {
            ActivityNavigator.navigate((Activity) v.getContext(), adEntity.getLandingUri());
        } else {
            UrlRouter.open(adEntity.getLandingUri(), v.getContext(), null);
        }
    }

}
