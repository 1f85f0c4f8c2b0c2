/*
 * Assigns the author header's image, count labels, follow button, description text and header
 * layout from the inflated root view, and nulls all six on unbind.
 */
package com.qualeno.theme.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;

public class ThemeAuthorHeaderView_ViewBinding implements Unbinder {
  private ThemeAuthorHeaderView target;

  /**
   * There is only a two-argument constructor, because the target is not a View and cannot be its
   * own lookup root. The header's constructor passes its inflated rootView as the source.
   */
  @UiThread
  public ThemeAuthorHeaderView_ViewBinding(ThemeAuthorHeaderView target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.articleCountTv = Utils.findRequiredViewAsType(source, R.id.articleCountTv, "field 'articleCountTv'", TextView.class);
    target.followCountTv = Utils.findRequiredViewAsType(source, R.id.followCountTv, "field 'followCountTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.followTv, "field 'followTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeAuthorHeaderView target = this.target;
    // Guards against a second unbind: target is set to null before the fields are cleared, so a
    // repeated call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.articleCountTv = null;
    target.followCountTv = null;
    target.followTv = null;
    target.contentTv = null;
    target.headerLayout = null;
  }
}
