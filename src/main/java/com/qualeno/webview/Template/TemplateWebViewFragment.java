package com.qualeno.webview.Template;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.webview.R;

/**
 * A tab that shows the page of its "url" argument (a channel whose content is a web page).
 */
public class TemplateWebViewFragment extends WebViewFragment {

    @Override
    public int doGetContentViewId() {
        return R.layout.wscn_fragment_template_webview;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        Bundle arguments = getArguments();
        String url = arguments == null ? null : arguments.getString("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
