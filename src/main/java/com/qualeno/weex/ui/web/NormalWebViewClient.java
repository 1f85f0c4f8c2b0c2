package com.qualeno.weex.ui.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualeno.weex.widget.WeexWebView;

/**
 * Keeps web links in the web view (noting the current url); other schemes (tel:, mailto:) go to the app
 * that handles them.
 */
class NormalWebViewClient extends WebViewClient {
    private final BaseWebActivity activity;
    private final WeexWebView webView;

    NormalWebViewClient(BaseWebActivity activity, WeexWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.setCurrentUrl(url);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
        return true;
    }
}
