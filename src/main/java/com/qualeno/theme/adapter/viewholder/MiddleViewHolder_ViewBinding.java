/*
 * Looks up the six views a MiddleViewHolder needs in an inflated item layout, stores them in its
 * fields, and clears those fields again on unbind. Each lookup throws if the id is missing or has
 * the wrong view type, and the message names the field.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.theme.R;

public class MiddleViewHolder_ViewBinding implements Unbinder {
  private MiddleViewHolder target;

  /**
   * Every view is required; the view stored in line is kept as a plain View because no type is
   * asked for it.
   */
  public MiddleViewHolder_ViewBinding(MiddleViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.subTitleTV = Utils.findRequiredViewAsType(source, R.id.subTitleTV, "field 'subTitleTV'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrowIv, "field 'arrowIv'", IconView.class);
    target.middleParent = Utils.findRequiredViewAsType(source, R.id.middle_parent, "field 'middleParent'", LinearLayout.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.newsIcon, "field 'leftIcon'", IconView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    MiddleViewHolder target = this.target;
    // unbind may run only once; a second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.subTitleTV = null;
    target.arrowIv = null;
    target.middleParent = null;
    target.leftIcon = null;
    target.line = null;
  }
}
