/*
 * ButterKnife binder for GuideView: the constructor looks up the two required child views in
 * source and assigns them to the target's fields, and unbind clears those fields once.
 */
package com.qualeno.quotes.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class GuideView_ViewBinding implements Unbinder {
  private GuideView target;

  public GuideView_ViewBinding(GuideView target) {
    this(target, target);
  }

  /**
   * A missing or wrongly typed view makes findRequiredViewAsType fail, and the description string
   * names the field for its error.
   */
  public GuideView_ViewBinding(GuideView target, View source) {
    this.target = target;

    target.tvIKnow = Utils.findRequiredViewAsType(source, R.id.tv_i_know, "field 'tvIKnow'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GuideView target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIKnow = null;
    target.rlParent = null;
  }
}
