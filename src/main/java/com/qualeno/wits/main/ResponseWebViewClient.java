package com.qualeno.wits.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualeno.helper.utils.UrlRouter;

/**
 * A response's page: a loaded page ends the pull to refresh and hides the progress; a link it opens
 * goes where the app routes it, and the page is read again when that screen gives a result.
 */
class ResponseWebViewClient extends WebViewClient {

    private final DiscussionResponseActivity activity;

    ResponseWebViewClient(DiscussionResponseActivity activity) {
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
        activity.progressBar.setVisibility(View.GONE);
    }
}
