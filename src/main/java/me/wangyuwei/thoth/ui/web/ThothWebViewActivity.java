/*
 * Shows a URL from the launch intent in a ThothProgressWebView, confines navigation to URLs
 * starting with the configured host string, and attaches JsBridge so those pages can call native
 * code. A custom WebViewClient keeps a per-load error flag: onPageStarted clears it, and
 * main-frame errors set it and show a network-error overlay inflated from a ViewStub.
 * onPageFinished hides the overlay only when the flag is still clear. The back key and clickBack
 * walk back through WebView history before closing. Every resume after the first reloads the page
 * when it is the pre-login URL.
 */
package me.wangyuwei.thoth.ui.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import me.wangyuwei.thoth.R;
import me.wangyuwei.thoth.common.WebUrl;
import me.wangyuwei.thoth.ui.activity.BaseActivity;
import me.wangyuwei.thoth.widget.ThothProgressWebView;

public class ThothWebViewActivity extends BaseActivity {

    /**
     * Intent extra key that initView reads for the starting URL.
     */
    public static final String EXTRA_URL = "url";

    private ThothProgressWebView webView;
    private ViewStub netErrorStub;
    private View netErrorView;
    private TextView refreshButton;
    /**
     * isFirstResume flips to true on the first onResume, so only later resumes can trigger a
     * reload. loadError is set in onReceivedError and cleared in onPageStarted.
     */
    private boolean isFirstResume = false, loadError = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.thoth_activity_web_view;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.thoth_web_view);
        netErrorStub = findViewById(R.id.vs_net_error);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Logger.d("URL跳转=>" + s);
                // Only the brokerage's own pages (WebUrl's host) open here, as they can call the bridge.
                if (!s.startsWith(getString(R.string.web_url_host_debug))) {
                    // Returning true cancels the load, and nothing else opens the URL, so a tapped
                    // link to another host does nothing.
                    return true;
                }
                // Same-host URLs take the default path, which lets this WebView load them itself.
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared on each new load, so an error from an earlier attempt cannot keep the
                // overlay up after a successful retry.
                loadError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // A failed load can still reach onPageFinished, so the flag stops the overlay from
                // being hidden in that case.
                if (!loadError) {
                    hideNetError();
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Only main-frame failures count, so a failed image or script leaves the page
                // visible. The error is forwarded to the four-argument overload, so the newer and
                // older callbacks share one path.
                if (webResourceRequest.isForMainFrame()) {
                    onReceivedError(webView, webResourceError.getErrorCode(), webResourceError.getDescription().toString(), webResourceRequest.getUrl().toString());
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                loadError = true;
                showNetError();
            }
        };
        webView.setWebViewClient(webViewClient);
        // The interface is added before the first loadUrl, so the page's scripts can reach the
        // object when the page loads.
        webView.addJavascriptInterface(new JsBridge(this, webView), "pingan");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            webView.setCurrentUrl(bundle.getString(EXTRA_URL, ""));
            Logger.d("NormalUrl=>" + webView.getCurrentUrl());
            // Only URLs with the configured host prefix are loaded. Any other URL leaves the
            // WebView empty, the same rule shouldOverrideUrlLoading applies to later navigation.
            if (webView.getCurrentUrl().startsWith(getString(R.string.web_url_host_debug))) {
                webView.loadUrl(webView.getCurrentUrl());
            }
        }

    }

    private void showNetError() {
        // A ViewStub can be inflated only once, so the first error inflates it and wires the
        // refresh button. Later errors only make the existing view visible again.
        if (netErrorView == null) {
            netErrorView = netErrorStub.inflate();
            refreshButton = netErrorView.findViewById(R.id.btn_refresh);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // A refresh tap shifts the overlay down by 4 pixels and reloads the page. The
                    // overlay disappears only if onPageFinished then sees no error.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 4, 0, 0); //设置view控件在其父类中的位置，从左上右下 依次顺时针排列
                    netErrorView.setLayoutParams(layoutParams);
                    webView.reload();
                }
            });
        } else {
            netErrorView.setVisibility(View.VISIBLE);
        }
        // Each show resets the margins to zero, undoing the 4-pixel top offset left by an earlier
        // refresh tap.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0); //设置view控件在其父类中的位置，从左上右下 依次顺时针排列
        netErrorView.setLayoutParams(layoutParams);
    }

    private void hideNetError() {
        if (netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
            // The overlay is hidden 100 ms after the page finishes rather than at once.
            netErrorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    netErrorView.setVisibility(View.GONE);
                }
            }, 100);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through WebView history first. Only when no history remains does
        // the activity's default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume only sets the flag. Later ones, such as on returning from another
        // screen, reload only when the current URL exactly equals the pre-login URL.
        if (!isFirstResume) {
            isFirstResume = true;
            return;
        }

        if (webView.getCurrentUrl().equals(WebUrl.URL_PRE_LOGIN.getUrl())) {
            webView.reload();
        }
    }

    /**
     * Uses the same history-first rule as the back key, but calls finish directly when there is no
     * history.
     */
    public void clickBack(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}
