/*
 * Fills twelve of the response activity's view fields from the views with matching ids under
 * source, and nulls all twelve again in unbind. Each lookup casts to the declared class, so a
 * missing id or a view of another type throws during construction, and the message names the
 * field. The constructor and unbind must be kept in step: a field added to one and not the other
 * stays set after unbind.
 */
package com.qualeno.wits.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.wits.R;

/**
 * Binds the views of DiscussionResponseActivity that it names with @BindView, from its window view.
 */
public class DiscussionResponseActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    private DiscussionResponseActivity target;

    public DiscussionResponseActivity_ViewBinding(DiscussionResponseActivity target, View source) {
        this.target = target;
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", android.widget.RelativeLayout.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh, "field 'mPullToRefreshLayout'", com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", com.qualeno.webview.Widget.WSCNWebView.class);
        target.iconBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'iconBack'", com.qualeno.baseui.customView.IconView.class);
        target.iconFav = Utils.findRequiredViewAsType(source, R.id.icon_fav, "field 'iconFav'", com.qualeno.baseui.customView.IconView.class);
        target.iconShare = Utils.findRequiredViewAsType(source, R.id.icon_share, "field 'iconShare'", com.qualeno.baseui.customView.IconView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", android.widget.RelativeLayout.class);
        target.iconReply = Utils.findRequiredViewAsType(source, R.id.icon_reply, "field 'iconReply'", com.qualeno.baseui.customView.IconView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", android.widget.TextView.class);
        target.iconEdit = Utils.findRequiredViewAsType(source, R.id.icon_edit, "field 'iconEdit'", com.qualeno.baseui.customView.IconView.class);
        // This progressBar is a ProgressBar, unlike the detail screen's mProgressBar, which is a
        // LinearLayout.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", android.widget.ProgressBar.class);
        target.iconFont = Utils.findRequiredViewAsType(source, R.id.icon_font, "field 'iconFont'", com.qualeno.baseui.customView.IconView.class);
    }

    @Override
    public void unbind() {
        // Reads the field into a local so this.target can be nulled before the views are cleared.
        // A repeated call throws instead of clearing twice.
        DiscussionResponseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topLayout = null;
        target.mPullToRefreshLayout = null;
        target.mWebView = null;
        target.iconBack = null;
        target.iconFav = null;
        target.iconShare = null;
        target.layoutBottom = null;
        target.iconReply = null;
        target.tvCommentCount = null;
        target.iconEdit = null;
        target.progressBar = null;
        target.iconFont = null;
    }
}
