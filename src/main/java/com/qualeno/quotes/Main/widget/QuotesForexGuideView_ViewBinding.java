/*
 * Fills QuotesForexGuideView's three view fields by looking up their ids under a source view, and
 * nulls them on unbind. The one-argument constructor treats the target as its own source. Each
 * lookup throws if its id is missing or the view has another type, so the layout must contain all
 * three. unbind may run only once per binding instance.
 */
package com.qualeno.quotes.Main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.quotes.R;

public class QuotesForexGuideView_ViewBinding implements Unbinder {
  private QuotesForexGuideView target;

  @UiThread
  public QuotesForexGuideView_ViewBinding(QuotesForexGuideView target) {
    this(target, target);
  }

  @UiThread
  public QuotesForexGuideView_ViewBinding(QuotesForexGuideView target, View source) {
    this.target = target;

    target.tvIKnow = Utils.findRequiredViewAsType(source, R.Ids.ic_channel_guide_close, "field 'tvIKnow'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.Ids.rl_parent, "field 'rlParent'", RelativeLayout.class);
    // The image field is typed as WscnImageView, so the layout's view with this id must be that
    // class or a subclass.
    target.wscnIvGuide = Utils.findRequiredViewAsType(source, R.Ids.wscnIv_guide, "field 'wscnIvGuide'", WscnImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesForexGuideView target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException rather than nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIKnow = null;
    target.rlParent = null;
    target.wscnIvGuide = null;
  }
}
