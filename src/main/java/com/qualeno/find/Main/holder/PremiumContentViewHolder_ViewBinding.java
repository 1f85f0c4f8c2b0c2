/*
 * Connects PremiumContentViewHolder's view fields to the views of its row, wires the topic_parent
 * click, and undoes both in unbind. The constructor looks up each view by id in source and casts
 * it to the field's type. Each quoted description names the field in the error raised when a view
 * is absent or of the wrong type. The topic_parent view is kept in topicParentView so unbind can
 * detach its listener.
 */
package com.qualeno.find.Main.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.find.R;
import com.qualeno.imageloader.WscnImageView;

public class PremiumContentViewHolder_ViewBinding implements Unbinder {
  private PremiumContentViewHolder target;

  private View topicParentView;

  public PremiumContentViewHolder_ViewBinding(final PremiumContentViewHolder target, View source) {
    this.target = target;

    target.premiumIv = Utils.findRequiredViewAsType(source, R.id.premiumIv, "field 'premiumIv'", WscnImageView.class);
    target.premiumNameTv = Utils.findRequiredViewAsType(source, R.id.premiumNameTv, "field 'premiumNameTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTimeTv, "field 'createTimeTv'", TextView.class);
    // topic_parent serves both a field and a click handler, so it is looked up once and then cast
    // separately.
    View view = Utils.findRequiredView(source, R.id.topic_parent, "field 'topicParent' and method 'responseToTopicParent'");
    target.topicParent = Utils.castView(view, R.id.topic_parent, "field 'topicParent'", RelativeLayout.class);
    topicParentView = view;
    // The debouncing listener lets only one of several rapid clicks through to
    // responseToTopicParent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToTopicParent();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", WscnImageView.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.payTv, "field 'payTv'", IconView.class);
  }

  @Override
  public void unbind() {
    PremiumContentViewHolder target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.premiumIv = null;
    target.premiumNameTv = null;
    target.createTimeTv = null;
    target.topicParent = null;
    target.titleTv = null;
    target.contentTv = null;
    target.image = null;
    target.payTv = null;

    // Detaching the listener drops its reference to the holder.
    topicParentView.setOnClickListener(null);
    topicParentView = null;
  }
}
