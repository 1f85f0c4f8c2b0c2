/*
 * Shows an ad as a full-screen web page. The ad arrives as a JSON string in the "data" intent
 * extra and is parsed into an AdEntity. Its material URL is then loaded into the web view, and one
 * impression tracker fires for each impression URI. doInitSubViews must run before loadData,
 * because loadMaterial uses the webView field that it sets.
 */
package com.qualeno.advertisement.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.qualeno.advertisement.R;
import com.qualeno.advertisement.api.AdImpressionTracker;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.webview.Widget.WSCNWebView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class FullScreenH5Activity extends BaseActivity {

    WSCNWebView webView;
    CircularProgressBar loadingProgress;
    private static final long SPLASH_DELAY_MS = 5000;
    private final static int DEFAULT_FLAG = 1;


    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);

        webView = (WSCNWebView) viewFinder.find(R.id.webView);
        loadingProgress = (CircularProgressBar) viewFinder.find(R.id.loading_progress);
        // Both clients get this activity as their constructor argument, so they can refer back to
        // it while pages load.
        webView.setWebViewClient(new FullScreenWebViewClient(this));
        webView.setWebChromeClient(new FullScreenChromeClient(this));

    }

    @Override
    public void loadData() {
        super.loadData();

        // No subscribeOn is set, so the JSON parse runs synchronously on the thread that calls
        // loadData. observeOn then delivers the parsed entity to loadMaterial on the main thread,
        // where WebView calls must run.
        Observable.just(getIntent().getExtras().getString("data"))
                .map(FullScreenH5Activity::parseAd)
                .doOnNext(FullScreenH5Activity::computeShowMillis)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadMaterial);

    }


    private static AdEntity parseAd(String data) {
        return JSON.parseObject(data, AdEntity.class);
    }

    static void computeShowMillis(AdEntity adEntity) {
        long delayMills = SPLASH_DELAY_MS;
        if (adEntity.ex != null && adEntity.ex.showSecs > 0) {
            delayMills = (long) (adEntity.ex.showSecs * 1000);
        }
    }

    private void loadMaterial(AdEntity splashEntity) {
        // The page load starts before any impression is reported. A null ex or a null
        // impressionUris list skips reporting but still shows the page.
        webView.loadUrl(splashEntity.materialUrl);
        // Report every impression URL of the ad
        if (splashEntity.ex != null && splashEntity.ex.impressionUris != null) {
            // Each URI gets its own Bundle, keyed "url", and its own tracker. Three URIs give
            // three separate track calls.
            for (String impressionUri : splashEntity.ex.impressionUris) {
                Bundle bundle = new Bundle();
                bundle.putString("url", impressionUri);
                new AdImpressionTracker(bundle).track();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_fullscreen;
    }
}
