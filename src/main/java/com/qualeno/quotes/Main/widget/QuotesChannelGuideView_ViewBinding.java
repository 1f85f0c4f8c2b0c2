/*
 * Fills QuotesChannelGuideView's two view fields by looking up their ids under a source view, and
 * clears them again on unbind. The one-argument constructor uses the target itself as the source.
 * findRequiredViewAsType throws if an id is absent or has the wrong type. unbind may run only
 * once.
 */
package com.qualeno.quotes.Main.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.quotes.R;

public class QuotesChannelGuideView_ViewBinding implements Unbinder {
  private QuotesChannelGuideView target;

  @UiThread
  public QuotesChannelGuideView_ViewBinding(QuotesChannelGuideView target) {
    this(target, target);
  }

  @UiThread
  public QuotesChannelGuideView_ViewBinding(QuotesChannelGuideView target, View source) {
    this.target = target;

    target.tvIKnow = Utils.findRequiredViewAsType(source, R.Ids.ic_channel_guide_close, "field 'tvIKnow'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.Ids.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesChannelGuideView target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw IllegalStateException
    // instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIKnow = null;
    target.rlParent = null;
  }
}
