/*
 * Connects the four views of QuotesNtfCollectActivity to its fields and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Each lookup is required, so a missing id or a view of the wrong type
 * fails at bind time with the field name in the message.
 */
package com.qualeno.quotes.Main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.quotes.R;

public class QuotesNtfCollectActivity_ViewBinding implements Unbinder {
  private QuotesNtfCollectActivity target;

  @UiThread
  public QuotesNtfCollectActivity_ViewBinding(QuotesNtfCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotesNtfCollectActivity_ViewBinding(QuotesNtfCollectActivity target,
      View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mPtrRecycleView = Utils.findRequiredViewAsType(source, R.id.ptr_recycle_view, "field 'mPtrRecycleView'", PullToRefreshCustomRecyclerView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb_ntf_collect, "field 'mPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesNtfCollectActivity target = this.target;
    // A second unbind throws, because the first one sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views.
    target.mTitlebar = null;
    target.mLlEmpty = null;
    target.mPtrRecycleView = null;
    target.mPb = null;
  }
}
