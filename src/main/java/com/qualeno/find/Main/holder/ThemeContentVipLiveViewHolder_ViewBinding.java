/*
 * Binds the views of one theme content item layout to fields of ThemeContentVipLiveViewHolder, and
 * wires a click on the topic parent view to its responseToTopicParent method. The constructor
 * looks up each required view by id in the source view and assigns it to the matching field. It
 * keeps the topic parent view so that unbind can later remove the listener it set. unbind nulls
 * every bound field, and a second call throws.
 */
package com.qualeno.find.Main.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.find.R;
import com.qualeno.global.widget.LiveReadingView;
import com.qualeno.imageloader.WscnImageView;

public class ThemeContentVipLiveViewHolder_ViewBinding implements Unbinder {
  private ThemeContentVipLiveViewHolder target;

  /**
   * Kept only so unbind can detach the click listener installed in the constructor.
   */
  private View topicParentView;

  public ThemeContentVipLiveViewHolder_ViewBinding(final ThemeContentVipLiveViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, and the quoted string names
    // the field in that error.
    target.premiumIv = Utils.findRequiredViewAsType(source, R.id.premiumIv, "field 'premiumIv'", WscnImageView.class);
    target.premiumNameTv = Utils.findRequiredViewAsType(source, R.id.premiumNameTv, "field 'premiumNameTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTimeTv, "field 'createTimeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vipLock = Utils.findRequiredViewAsType(source, R.id.vipLock, "field 'vipLock'", IconView.class);
    target.live_reading = Utils.findRequiredViewAsType(source, R.id.live_reading, "field 'live_reading'", LiveReadingView.class);
    view = Utils.findRequiredView(source, R.id.topic_parent, "method 'responseToTopicParent'");
    topicParentView = view;
    // The debouncing listener drops a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.responseToTopicParent();
      }
    });
  }

  @Override
  public void unbind() {
    ThemeContentVipLiveViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.premiumIv = null;
    target.premiumNameTv = null;
    target.createTimeTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.recyclerView = null;
    target.vipLock = null;
    target.live_reading = null;

    // Removing the listener drops the anonymous listener's captured reference to the holder.
    topicParentView.setOnClickListener(null);
    topicParentView = null;
  }
}
