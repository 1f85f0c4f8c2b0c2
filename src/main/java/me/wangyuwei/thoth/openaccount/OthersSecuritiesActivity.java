/*
 * Shows a full-screen WebView with JavaScript on and loads the url extra. The plain WebViewClient
 * makes links open inside this WebView rather than in an outside browser. Without the extra, the
 * page stays blank.
 */
package me.wangyuwei.thoth.openaccount;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在其他券商的开户页（extra "url"）中继续开户
 */
public class OthersSecuritiesActivity extends Activity {

    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
