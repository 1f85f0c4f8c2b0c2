/*
 * Hosts the web page named by the url argument inside a pull-to-refresh WebView. The pageLoaded
 * flag splits navigation in two. Until onPageFinished sets it, links load inside this WebView.
 * After that, a link is handed to the app's home activity as a url extra, and this WebView stays
 * on its page; redirects are let through only in the request-based callback. Refresh reloads the
 * original url and clears the flag, so the reloaded page can navigate in place again until it
 * finishes.
 */
package com.qualeno.newsmain.Sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.AppInitHelper;
import com.qualeno.newsmain.R;
import com.qualeno.taotie.annotation.PageAnnotation;
import com.qualeno.webview.Template.WebViewFragment;
import com.qualeno.webview.Widget.WscnWebViewClient;

@PageAnnotation(url = "qualeno.com/webview", param = "url")
public class NewsWebviewFragment extends WebViewFragment
        implements OnRefreshListener {
    private String url;
    /**
     * False while a load of url is in progress. True after a page finishes, or when the WebView
     * already held a page at data setup.
     */
    private boolean pageLoaded = false;
    @BindView(R.id.ptrView)
    PullToRefreshAdapterView ptrView;

    @Override
    public int doGetContentViewId() {
        return R.layout.wscn_fragment_webview;
    }

    /**
     * An empty url argument loads nothing. If the WebView already has a page, it is not reloaded,
     * and the flag is set as if that page had finished.
     */
    @Override
    public void doInitData() {
        super.doInitData();
        url = getArguments().getString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(webView.getUrl())) {
            webView.loadUrl(url);
            pageLoaded = false;
        } else {
            pageLoaded = true;
        }
    }

    @Override
    public void doInitSubViews(View mContentView) {
        super.doInitSubViews(mContentView);
        // Binding must happen before the lines below use ptrView, because that field is filled
        // only by ButterKnife.
        ButterKnife.bind(this, mContentView);
        initWebViewClient();
        ptrView.setRefreshListener(this);
    }

    private void initWebViewClient() {
        webView.setWebViewClient(new WscnWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // This is the string-based callback. It has no redirect check, so once the page
                // has loaded every link leaves this WebView.
                if (!pageLoaded) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Once the page has loaded, further links open in a new screen
                    Class homeClass = UtilsContextManager.getInstance().getHomeClass();
                    if (homeClass != null) {
                        AppInitHelper.init();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        ActivityNavigator.startActivity(getActivity(), homeClass, bundle);
                    }
                    // Returns true even when no home class is set, so the link is then neither
                    // loaded here nor opened elsewhere.
                    return true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Until onPageFinished runs, and for redirects, navigation stays inside this
                // WebView. Other requests open a new screen once the first page has loaded.
                if (!pageLoaded || request.isRedirect()) {
                    return super.shouldOverrideUrlLoading(webView, request);
                } else {
                    Class homeClass = UtilsContextManager.getInstance().getHomeClass();
                    if (homeClass != null) {
                        AppInitHelper.init();
                        Bundle bundle = new Bundle();
                        // The request's Uri is turned into a string for the same url extra that
                        // the string callback uses.
                        bundle.putString("url", request.getUrl().toString());
                        ActivityNavigator.startActivity(getActivity(), homeClass, bundle);
                    }
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // If onRefreshComplete throws, the exception is logged and pageLoaded keeps its
                // previous value.
                try {
                    ptrView.onRefreshComplete();
                    pageLoaded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void dismiss() {
        // The WebView is destroyed before the base dismiss runs.
        if (webView != null) {
            webView.destroy();
        }
        super.dismiss();
    }

    /**
     * Example: once a page has loaded, pageLoaded is true. A pull reloads url and sets the flag to
     * false, so until onPageFinished runs again, links load in place.
     */
    @Override
    public void onRefresh() {
        webView.loadUrl(url);
        pageLoaded = false;
    }
}
