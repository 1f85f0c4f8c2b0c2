package com.qualeno.wits.main;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualeno.helper.utils.UrlRouter;

/**
 * The untitled community page: a link it follows opens where the app routes it, a loaded page
 * ends the pull to refresh, and a page that failed is reloaded by the next pull.
 */
class NoTitleWebViewClient extends WebViewClient {

    private final DiscussionNoTitleWebViewActivity activity;

    NoTitleWebViewClient(DiscussionNoTitleWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return UrlRouter.openUrl(url, activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.mPullToRefreshLayout.onRefreshComplete();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.needsReload = true;
    }
}
