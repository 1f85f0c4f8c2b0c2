/*
 * Assigns five NewsDetailFragment fields from views under a root by id: the pull-to-refresh
 * layout, the forbide_comment ViewStub, the media view, the web view and the bottom parent. unbind
 * nulls all five and may run only once.
 */
package com.qualeno.newsdetail.Sub;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.global.media.widget.WscnMediaView;
import com.qualeno.newsdetail.R;
import com.qualeno.webview.Widget.WSCNWebView;

public class NewsDetailFragment_ViewBinding implements Unbinder {
  private NewsDetailFragment target;

  public NewsDetailFragment_ViewBinding(NewsDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another class, so the layout must
    // contain every id used here.
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", PullToRefreshAdapterView.class);
    target.forbideComment = Utils.findRequiredViewAsType(source, R.id.forbide_comment, "field 'forbideComment'", ViewStub.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", WscnMediaView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wscnWebView, "field 'webView'", WSCNWebView.class);
    // bottomParent is looked up as a plain View, so only its presence is checked.
    target.bottomParent = Utils.findRequiredView(source, R.id.bottom_parent, "field 'bottomParent'");
  }

  @Override
  public void unbind() {
    NewsDetailFragment target = this.target;
    // The target is nulled before the fields, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrLayout = null;
    target.forbideComment = null;
    target.videoLayout = null;
    target.webView = null;
    target.bottomParent = null;
  }
}
