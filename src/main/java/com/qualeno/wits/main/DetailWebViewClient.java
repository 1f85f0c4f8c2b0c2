package com.qualeno.wits.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualeno.helper.utils.UrlRouter;

/**
 * The discussion page: a loaded page ends the pull to refresh and the loading bar; a link it opens
 * goes where the app routes it, and the page is read again when that screen gives a result.
 */
class DetailWebViewClient extends WebViewClient {

    private final DiscussionDetailActivity activity;

    DetailWebViewClient(DiscussionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean routed = UrlRouter.openUrl(url, activity);
        if (routed) {
            activity.needsReload = true;
        }
        return routed;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.mPullToRefreshLayout.onRefreshComplete();
        activity.mProgressBar.setVisibility(View.GONE);
    }
}
