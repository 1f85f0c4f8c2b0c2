/*
 * Decides where the app goes at launch. navigateNext compares the installed version code with the
 * one saved in preferences: if the installed one is newer, it saves it, opens GuideActivity and
 * finishes; otherwise it asks SplashPresenter for an ad, which returns through showAd. An "h5" ad
 * is mapped to a string and opened as a full-screen page stacked over MainActivity. Any other ad
 * is shown as an image with a skip button, and its impression URLs are pinged. Every route to
 * MainActivity here ends in cancelAndFinish, which cancels the presenter before finishing.
 */
package com.qualeno.news.Root;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.advertisement.activity.FullScreenH5Activity;
import com.qualeno.advertisement.tracker.AdImpressionTracker;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.app.AppVersionUtils;
import com.qualeno.helper.utils.PrefsUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.router.ActivityNavigator;
import com.qualeno.helper.utils.router.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.news.R;
import com.qualeno.news.presenter.SplashPresenter;
import com.qualeno.news.view.SplashView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Launch screen. After an app update it opens the guide page, otherwise it
 * asks the presenter for a splash ad.
 */
public class SplashActivity extends BaseActivity implements SplashView {

    @BindView(R.id.iv_splash_ad)
    ImageView ivSplashAd;
    @BindView(R.id.logo_splash)
    ImageView logoSplash;
    @BindView(R.id.iv_jump)
    ImageView ivJump;


    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.medusa_activity_splash;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
        // Skipping logs its own analytics event and then takes the same path as goToMain.
        ivJump.setOnClickListener(this::onSkipClicked);

    }

    private void onSkipClicked(View view) {
        EventTracker.trackEvent(view.getContext(), "splash_passbutton_detail");
        goToMain();
    }

    protected SplashPresenter buildPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void navigateNext() {
        super.navigateNext();
        // Only a strictly newer installed code opens the guide; for example installed 12 against
        // stored 11 opens it, while 12 against 12 requests an ad.
        int latestVersionCode = AppVersionUtils.getVersionCode();
        int localVersionCode = PrefsUtils.getInt("versionCode");
        if (latestVersionCode > localVersionCode) {
            // The new code is stored before leaving, so the guide appears once for each version
            // increase.
            PrefsUtils.putInt("versionCode", latestVersionCode);
            ActivityNavigator.navigate(this, GuideActivity.class);
            finish();
        } else {
            ((SplashPresenter) presenter).requestAd();
        }
    }

    /**
     * 展示闪屏广告
     */
    @Override
    public void showAd(final AdEntity adEntity) {
        if (TextUtils.equals(adEntity.type, "h5")) {
            // AdEntityMapper turns the ad into the string that openMainWithAd passes as the "data"
            // extra, and the result is delivered on the main thread, where the activities are
            // started.
            Observable.just(adEntity)
                    .map(AdEntityMapper.create())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::openMainWithAd);

        } else {
            // Image ads are shown in place, and the skip button is made visible so the user can
            // leave before tapping the ad.
            ivSplashAd.setVisibility(View.VISIBLE);
            ImageLoader.display(adEntity.getImageEntity().url, ivSplashAd);
            ivJump.setVisibility(View.VISIBLE);
            ivSplashAd.setOnClickListener(AdClickListener.create(this,adEntity));
            ivJump.setVisibility(View.VISIBLE);
            EventTracker.trackEvent(this, "splash_ad", "components",
                    EventTracker.buildLabel(adEntity.title,"自产"));
            // Both ex and its impressionUris list may be null; when present, each URI gets its own
            // tracker, with the URI passed under "url" in a Bundle.
            if (adEntity.ex != null && adEntity.ex.impressionUris != null) {
                for (String url : adEntity.ex.impressionUris) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    AdImpressionTracker tracker = new AdImpressionTracker(bundle);
                    tracker.track();
                }
            }
        }

    }

    private void openMainWithAd(String data) {
        // startActivities stacks these in order, so FullScreenH5Activity opens on top and
        // MainActivity is beneath it when the page is closed.
        Intent[] intents = new Intent[]{new Intent(this, MainActivity.class),
                new Intent(this, FullScreenH5Activity.class)};
        intents[1].putExtra("data", data);
        startActivities(intents);
        cancelAndFinish();
    }

    /**
     * The view argument is ignored; the click is handled only from the ad entity.
     */
    final void onAdImageClicked(AdEntity ad, View view) {
        onClick(ad);
    }

    private void onClick(AdEntity ad) {
        // The single click URL is pinged only if it is non-null; then every URI in ex.clickUris is
        // pinged the same way, each with its own tracker.
        if (ad.getClickUrl() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ad.getClickUrl());
            AdImpressionTracker trackerClick = new
                    AdImpressionTracker(bundle);
            trackerClick.track();

        }
        if (!(ad.ex ==null) && ad.ex.clickUris != null){
            for (String s : ad.ex.clickUris) {
                Bundle bundle = new Bundle();
                bundle.putString("url", s);
                AdImpressionTracker trackerClick = new
                        AdImpressionTracker(bundle);
                trackerClick.track();
            }
        }

        // MainActivity is started before UrlRouter.open is called, so whatever the router launches
        // for ad.url is started after it.
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        UrlRouter.open(ad.url, this);
        cancelAndFinish();

    }

    @Override
    public void goToMain() {
        ActivityNavigator.navigate(this, MainActivity.class);
        cancelAndFinish();
    }

    /**
     * Every exit that leaves the splash screen through here cancels the presenter's work before
     * finishing, so the ad request is not left running.
     */
    private void cancelAndFinish() {
        ((SplashPresenter) presenter).cancel();
        finish();
    }

    /**
     * Swipe-back is turned off, so the splash cannot be dismissed by a swipe gesture.
     */
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
