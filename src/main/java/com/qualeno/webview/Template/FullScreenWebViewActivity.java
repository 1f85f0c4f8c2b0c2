/*
 * Shows one web page full screen in a NestedWebView and keeps it in step with the activity
 * lifecycle. The address comes from the "url" string extra, which doInitData reads and doAfter
 * loads. doAfter shows a progress dialog before the load, and the chrome client closes it once
 * progress passes 60. The shared webViewClient switches the base view manager between the content
 * and error states. Back presses walk the page history first, and any NotificationCenter message
 * for REFRESH_REQUEST_CODE, subscribed in onCreate and removed in onDestroy, reloads the page.
 */
package com.qualeno.webview.Template;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.helper.utils.notification.ManagerObserver;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.webview.R;
import android.webkit.WebChromeClient;
import com.qualeno.webview.Widget.WscnWebViewClient;
import com.qualeno.webview.Widget.NestedWebView;

import java.lang.reflect.Method;

public class FullScreenWebViewActivity extends BaseActivity implements OnRefreshListener, ManagerObserver {
    /**
     * Notification code this activity subscribes to; update reloads on any delivered message
     * without looking at its arguments.
     */
    public static final int REFRESH_REQUEST_CODE = 6100;
    private NestedWebView webView;
    /**
     * Starts empty, so the isEmpty check in doAfter skips loading when the intent has no extras or
     * no "url" key.
     */
    private String url = "";

    @Override
    public int doGetContentViewId() {
        return R.layout.wscn_activity_fullscreen_webview;
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        StatusBarUtils.setStatusBar(this, false);
        webView = (NestedWebView) mViewQuery.findView(R.id.webView);
        bindWebView();
    }

    private void bindWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Closes the loading dialog once more than 60 percent has loaded, rather than
                // waiting for onPageFinished.
                if (newProgress > 60) {
                    dismissDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(webViewClient);

    }


    @Override
    public void doInitData() {
        super.doInitData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.url = bundle.getString("url", "");
        }
    }

    @Override
    public void doAfter() {
        super.doAfter();
        showDialog();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Built as a field initializer, so it already exists when doInitSubViews calls bindWebView and
     * hands it to the web view.
     */
    WscnWebViewClient webViewClient = new WscnWebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            viewManager.showContent();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failure of the top-level document switches to the error view; a failing image
            // or subframe leaves the page shown.
            if (request.isForMainFrame()) {
                viewManager.showError();
            }
        }

        // Older overload with an int error code; both overloads switch to the error view when the
        // page itself fails, so either form of the callback reports such a failure.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            viewManager.showError();
        }
    };

    @Override
    public void onBackPressed() {
        // Back steps through the web view's own history first and leaves the activity only when
        // there is nothing to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reflection looks up the public no-argument onResume on the web view's runtime class;
            // any lookup or invocation failure is printed and ignored.
            Method resume = webView.getClass().getMethod("onResume");
            resume.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            Method resume = webView.getClass().getMethod("onPause");
            resume.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view before the superclass teardown and unsubscribes, so later refresh
        // notifications no longer reach this activity.
        if (webView != null) {
            webView.destroy();
        }
        NotificationCenter.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the current page, which may differ from the original url after
        // navigation.
        webView.reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.getInstance().addObserver(this, REFRESH_REQUEST_CODE);
    }

    @Override
    public void update(int what, Object... objs) {
        try {
            webView.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
