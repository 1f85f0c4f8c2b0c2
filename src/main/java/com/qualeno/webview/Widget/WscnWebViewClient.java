package com.qualeno.webview.Widget;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualeno.helper.utils.UrlRouter;

/**
 * The app's WebView client: web pages load in place, while the app's own links (wscn:// and other
 * non-web schemes) open through the router. Once a page of a WSCNWebView has loaded, its share
 * data is read.
 */
public class WscnWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return openInApp(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return openInApp(view, request.getUrl().toString());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof WSCNWebView) {
            ((WSCNWebView) view).loadShareData();
        }
    }

    private boolean openInApp(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        UrlRouter.open(url, view.getContext());
        return true;
    }
}
