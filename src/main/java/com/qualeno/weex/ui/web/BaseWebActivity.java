/*
 * Sets up the shared web layout. initViews finds the progress web view, installs a plain
 * WebViewClient and exposes a WeexJsOperation to page scripts under the name "weex". Back steps
 * through the web history before leaving the screen. onDestroy destroys the web view before the
 * activity's own teardown.
 */
package com.qualeno.weex.ui.web;

import android.webkit.WebViewClient;

import com.qualeno.weex.R;
import com.qualeno.weex.ui.base.BaseActivity;
import com.qualeno.weex.widget.WeexProgressWebView;

/**
 * A fund web page: a progress web view whose pages reach the app through WeexJsOperation ("weex").
 */
public abstract class BaseWebActivity extends BaseActivity {
    protected WeexProgressWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weex_web;
    }

    @Override
    public void initViews() {
        super.initViews();
        webView = (WeexProgressWebView) findViewById(R.id.web_view);
        // With a default WebViewClient, navigations load inside this view instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new WeexJsOperation(this, webView), "weex");
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
