/*
 * Fills DistributionShareViewHolder's view fields from the inflated poster by id, and unbind
 * clears them again. Each lookup fails with the quoted field name when the view is missing or has
 * the wrong type, so a layout change that drops an id fails here at bind time rather than later.
 */
package com.qualeno.premium.sub.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.commons.circle.CircleImageView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.ResourceIds;

public class DistributionShareViewHolder_ViewBinding implements Unbinder {
  private DistributionShareViewHolder target;

  @UiThread
  public DistributionShareViewHolder_ViewBinding(DistributionShareViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is not the given class.
    target.bgImg = Utils.findRequiredViewAsType(source, ResourceIds.Id.bg_img, "field 'bgImg'", WscnImageView.class);
    target.topicImg = Utils.findRequiredViewAsType(source, ResourceIds.Id.topic_img, "field 'topicImg'", WscnImageView.class);
    target.distributionDesc = Utils.findRequiredViewAsType(source, ResourceIds.Id.distribution_desc, "field 'distributionDesc'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, ResourceIds.Id.avatar, "field 'avatar'", CircleImageView.class);
    target.displayName = Utils.findRequiredViewAsType(source, ResourceIds.Id.display_name, "field 'displayName'", TextView.class);
    target.topicTitle = Utils.findRequiredViewAsType(source, ResourceIds.Id.topic_title, "field 'topicTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, ResourceIds.Id.sub_title, "field 'subTitle'", TextView.class);
    target.topicDesc = Utils.findRequiredViewAsType(source, ResourceIds.Id.topic_desc, "field 'topicDesc'", TextView.class);
    target.zxing = Utils.findRequiredViewAsType(source, ResourceIds.Id.zxing, "field 'zxing'", ImageView.class);
    // The divider is looked up as a plain View, so any view type satisfies it.
    target.divider = Utils.findRequiredView(source, ResourceIds.Id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionShareViewHolder target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached first so that later unbind calls hit the check above.
    this.target = null;

    target.bgImg = null;
    target.topicImg = null;
    target.distributionDesc = null;
    target.avatar = null;
    target.displayName = null;
    target.topicTitle = null;
    target.subTitle = null;
    target.topicDesc = null;
    target.zxing = null;
    target.divider = null;
  }
}
