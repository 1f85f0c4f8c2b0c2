/*
 * Fills a QuotesHotPropertyGuideActivity's pager, indicator and OK text view from their resource
 * ids and clears them on unbind. The single-argument form looks them up under the activity
 * window's decor view.
 */
package com.qualeno.quotes.Main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.quotes.ResourceIds;

public class QuotesHotPropertyGuideActivity_ViewBinding implements Unbinder {
  private QuotesHotPropertyGuideActivity target;

  @UiThread
  public QuotesHotPropertyGuideActivity_ViewBinding(QuotesHotPropertyGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotesHotPropertyGuideActivity_ViewBinding(QuotesHotPropertyGuideActivity target,
      View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, ResourceIds.Ids.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mMagic = Utils.findRequiredViewAsType(source, ResourceIds.Ids.magic, "field 'mMagic'", MagicIndicator.class);
    // A missing id or a view of the wrong class throws IllegalStateException naming the field.
    target.mTvOk = Utils.findRequiredViewAsType(source, ResourceIds.Ids.tv_ok, "field 'mTvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotesHotPropertyGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    this.target = null;

    target.mViewpager = null;
    target.mMagic = null;
    target.mTvOk = null;
  }
}
