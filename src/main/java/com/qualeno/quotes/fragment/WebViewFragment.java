/*
 * Loads a URL taken from the arguments into a WSCNWebView, sending the API client's headers and
 * showing a loading view until the page finishes. doInitSubViews finds the view, installs a client
 * whose onPageFinished switches to the content view, reads the URL and loads it. In night mode a
 * mode=darknight query parameter is added first. The web view is destroyed when the fragment
 * detaches.
 */
package com.qualeno.quotes.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.quotes.R;
import com.qualeno.rpc.ApiClient;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.webview.Widget.WscnWebViewClient;

/**
 * webView
 */
public class WebViewFragment extends BaseFragment {
  private String url;
  protected WSCNWebView webView;

  public static WebViewFragment newInstance(String url) {
    WebViewFragment webViewFragment = new WebViewFragment();
    Bundle data = new Bundle();
    data.putString("url", url);
    webViewFragment.setArguments(data);
    return webViewFragment;
  }

  @Override public int doGetContentViewId() {
    return R.layout.quotes_fragment_webview;
  }

  @Override public void doInitSubViews(View contentView) {
    webView =  contentView.findViewById(R.id.webView);
    webView.setWebViewClient(new WscnWebViewClient());
    showLoading();
    if (webView != null) {
      // Makes the web view background transparent.
      webView.setBackgroundColor(0x00000000);
    }
    bindWebViewClient();
    Bundle data = getArguments();
    if (data != null) {
      url = data.getString("url");
    }
    loadPageUrl();
  }

  private void showLoading() {
    viewManager.showLoadingView();
  }

  private void bindWebViewClient() {
    webView.setWebViewClient(new WebViewClient() {
      @Override

      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns the default decision, so the WebView handles navigation itself.
        return super.shouldOverrideUrlLoading(view, url);
      }

      @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(webView, request);
      }

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Switches from the loading view to the content view once the page has loaded.
        hideLoading();
      }
    });
  }

  private void loadPageUrl() {
    if (url != null) {
      // Picks the right separator: "page?id=1" becomes "page?id=1&mode=darknight", and "page"
      // becomes "page?mode=darknight".
      url = StatusBarUtils.isNightMode() ? url + (url.contains("?") ? "&" : "?") + "mode=darknight" : url;
      webView.loadUrl(url, ApiClient.getInstance().getHeaders());
    }
  }

  private void hideLoading() {
    viewManager.showContentView();
  }

  @Override public void doInitData() {
    super.doInitData();
  }

  @Override public void onDetach() {
    if (webView != null) {
      // Destroyed before super.onDetach so the web view is released with the fragment.
      webView.destroy();
    }
    super.onDetach();
  }
}
