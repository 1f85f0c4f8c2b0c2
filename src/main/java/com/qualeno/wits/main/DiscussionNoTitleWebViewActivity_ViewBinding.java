/*
 * Sets the activity's pull-to-refresh and web view fields from the views with those ids under
 * source, and nulls both in unbind. Construction fails if either id is missing or names a view of
 * another type.
 */
package com.qualeno.wits.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.wits.R;

/**
 * Binds the views of DiscussionNoTitleWebViewActivity that it names with @BindView, from its window view.
 */
public class DiscussionNoTitleWebViewActivity_ViewBinding implements Unbinder {
    private DiscussionNoTitleWebViewActivity target;

    public DiscussionNoTitleWebViewActivity_ViewBinding(DiscussionNoTitleWebViewActivity target, View source) {
        this.target = target;
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'mPullToRefreshLayout'", com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", com.qualeno.webview.Widget.WSCNWebView.class);
    }

    @Override
    public void unbind() {
        DiscussionNoTitleWebViewActivity target = this.target;
        // Throws on a second call, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPullToRefreshLayout = null;
        target.mWebView = null;
    }
}
