/*
 * Hosts a web view with pull-to-refresh and, during initData, starts a TagDataLoader with a
 * TagDataCallback on this activity. Refreshing loads the url field with each wscn in it changed to
 * http. The field starts empty, and this class only reads it.
 */
package com.qualeno.wits.main;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldatix.global.common.TagDataLoader;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.baseui.widget.pulltorefresh.RefreshListener;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.wits.R;
import com.qualeno.wits.R2;

public class DiscussionTagActivity extends BaseActivity implements RefreshListener {

    @BindView(R2.id.pull_refresh)
    PullToRefreshAdapterView mPullToRefreshLayout;
    @BindView(R2.id.webView)
    WSCNWebView mWebView;

    String url = "";

    @Override
    public void initData() {
        super.initData();
        new TagDataLoader(new TagDataCallback(this)).load();
    }

    @Override
    public int getLayoutId() {
        return R.layout.wits_activity_comment;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
        mPullToRefreshLayout.setRefreshListener(this);
        mWebView.setWebViewClient(new TagWebViewClient(this));
    }

    boolean needsReload = false;

    @Override
    public void onRefresh() {
        mWebView.loadUrl(url.replace("wscn", "http"));
        needsReload = false;
    }
}
