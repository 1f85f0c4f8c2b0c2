/*
 * Connects ThemeContentLiveViewHolder's view fields to the row's views, wires the topic_parent
 * click, and undoes both in unbind. Each required view is found by id and cast to the field's
 * type, and the quoted text names the field in the error when a view is absent or mistyped.
 * topic_parent has no field on the holder, so the view is kept only in topicParentView for unbind
 * to detach its listener.
 */
package com.qualeno.find.Main.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.find.R;
import com.qualeno.global.widget.LiveReadingView;
import com.qualeno.imageloader.WscnImageView;

public class ThemeContentLiveViewHolder_ViewBinding implements Unbinder {
  private ThemeContentLiveViewHolder target;

  private View topicParentView;

  public ThemeContentLiveViewHolder_ViewBinding(final ThemeContentLiveViewHolder target,
      View source) {
    this.target = target;

    target.premiumIv = Utils.findRequiredViewAsType(source, R.id.premiumIv, "field 'premiumIv'", WscnImageView.class);
    target.premiumNameTv = Utils.findRequiredViewAsType(source, R.id.premiumNameTv, "field 'premiumNameTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTimeTv, "field 'createTimeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.live_reading = Utils.findRequiredViewAsType(source, R.id.live_reading, "field 'live_reading'", LiveReadingView.class);
    // Looked up only as a click target, so the description names the method and not a field.
    View view = Utils.findRequiredView(source, R.id.topic_parent, "method 'responseToTopicParent'");
    topicParentView = view;
    // Debounced so a burst of rapid clicks reaches responseToTopicParent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.responseToTopicParent();
      }
    });
  }

  @Override
  public void unbind() {
    ThemeContentLiveViewHolder target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.premiumIv = null;
    target.premiumNameTv = null;
    target.createTimeTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.recyclerView = null;
    target.live_reading = null;

    // Detaching the listener drops its reference to the holder.
    topicParentView.setOnClickListener(null);
    topicParentView = null;
  }
}
