package com.qualeno.webview.Template;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.webview.R;
import com.qualeno.webview.Widget.WscnWebViewClient;

/**
 * A page showing a web page: the subclass's layout holds a WebView with the id webView, which
 * gets JavaScript, DOM storage and the app's WebView client.
 */
public class WebViewFragment extends BaseFragment<Object, WeakHolder<Object>> {

    protected WebView webView;

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        webView = contentView.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WscnWebViewClient());
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
