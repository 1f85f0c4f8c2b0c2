/*
 * Loads a URL from the launch intent's url extra into a web view with pull-to-refresh. If the URL
 * has a scheme other than wscn or https, that scheme is replaced with http before loading. A
 * custom web view client and key listener are attached first. Pull-to-refresh reloads the stored
 * URL.
 */
package com.qualeno.wits.main;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.wits.R;
import com.qualeno.wits.R2;

public class DiscussionNoTitleWebViewActivity extends BaseActivity implements OnRefreshListener {


    @BindView(R2.id.pull_refresh)
    PullToRefreshAdapterView mPullToRefreshLayout;
    @BindView(R2.id.webView)
    WSCNWebView mWebView;
    private String url = "";

    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_comment;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
        mPullToRefreshLayout.setRefreshListener(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Keeps the empty default when the extra is missing or empty, in which case nothing is
        // loaded.
        url = !TextUtils.isEmpty(getIntent().getStringExtra("url")) ? getIntent().getStringExtra("url") : url;
        if (!TextUtils.isEmpty(url)) {

            String scheme = Uri.parse(url).getScheme();

            if (scheme != null && !TextUtils.equals(scheme, "wscn") && !"https".equalsIgnoreCase(scheme)) {

                url = "http" + url.substring(scheme.length());
            }

            initWebView();
            mWebView.loadUrl(url);
        }
    }


    private void initWebView() {
        // A failure to attach the client or key listener is printed and ignored, and loadUrl still
        // runs.
        try {
            mWebView.setWebViewClient(new NoTitleWebViewClient(this));
            mWebView.setOnKeyListener(new NoTitleKeyListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean needsReload = false;

    @Override
    public void onRefresh() {
        needsReload = false;
        // Reloads the stored URL, which stays empty if none was supplied.
        mWebView.loadUrl(url);
    }
}
