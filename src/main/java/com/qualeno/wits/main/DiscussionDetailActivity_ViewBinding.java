/*
 * Fills the activity's view fields by id from the given root view in the constructor, and clears
 * them in unbind. findRequiredViewAsType looks each id up under source and casts the view to the
 * stated class. A layout missing an id, or holding another view type, therefore fails during
 * construction with a message naming the field. unbind nulls target first and then every field,
 * and a second call throws, so each binding is released once.
 */
package com.qualeno.wits.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.wits.R;

/**
 * Binds the views of DiscussionDetailActivity that it names with @BindView, from its window view.
 */
public class DiscussionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the binding has already been
     * released.
     */
    private DiscussionDetailActivity target;

    public DiscussionDetailActivity_ViewBinding(DiscussionDetailActivity target, View source) {
        this.target = target;
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'mPullToRefreshLayout'", com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", com.qualeno.webview.Widget.WSCNWebView.class);
        // mProgressBar is bound as a LinearLayout here, not as a ProgressBar.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", android.widget.LinearLayout.class);
        target.iconBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'iconBack'", com.qualeno.baseui.customView.IconView.class);
        target.iconEdt = Utils.findRequiredViewAsType(source, R.id.icon_edt, "field 'iconEdt'", com.qualeno.baseui.customView.IconView.class);
        target.iconFav = Utils.findRequiredViewAsType(source, R.id.icon_fav, "field 'iconFav'", com.qualeno.baseui.customView.IconView.class);
        target.iconShare = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'iconShare'", com.qualeno.baseui.customView.IconView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", android.widget.RelativeLayout.class);
        target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'tvInvitation'", android.widget.TextView.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", android.widget.TextView.class);
    }

    @Override
    public void unbind() {
        DiscussionDetailActivity target = this.target;
        // A second unbind fails here instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After these assignments, the activity no longer references any of these views.
        target.mPullToRefreshLayout = null;
        target.mWebView = null;
        target.mProgressBar = null;
        target.iconBack = null;
        target.iconEdt = null;
        target.iconFav = null;
        target.iconShare = null;
        target.layoutBottom = null;
        target.tvInvitation = null;
        target.tvReply = null;
    }
}
