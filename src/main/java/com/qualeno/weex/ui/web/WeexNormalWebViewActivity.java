/*
 * Loads any page whose address arrives in the url extra, after installing a dedicated web client
 * and download handler on the web view.
 */
package com.qualeno.weex.ui.web;

import android.os.Bundle;

import com.qualeno.weex.utils.AnimLogger;

public class WeexNormalWebViewActivity extends  BaseWebActivity {
    public static final String EXTRA_URL = "url";

    @Override
    public void initData() {
        super.initData();
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            webView.setWebViewClient(new NormalWebViewClient(this, webView));
            webView.setDownloadListener(new WebDownloadListener(this));
            // A missing url extra is stored and loaded as an empty string; when the intent has no
            // extras at all, nothing is configured or loaded.
            webView.setCurrentUrl(bundle.getString(EXTRA_URL, ""));
            AnimLogger.log("@=>NormalUrl=>" + webView.getCurrentUrl());
            webView.loadUrl(webView.getCurrentUrl());

        }
    }

    @Override
    protected String getPageName() {
        return "fund_web_page_ifastexcluded";
    }
}
