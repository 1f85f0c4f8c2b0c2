/*
 * Fills the eight LiveVideoListHeader fields by id from the inflated root and nulls them on
 * unbind. Five lookups also check the view type; the three group containers are plain View lookups
 * with no cast. Any missing id makes its lookup throw.
 */
package com.qualeno.liveroom.sub.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.liveroom.R;

public class LiveVideoListHeader_ViewBinding implements Unbinder {
  private LiveVideoListHeader target;

  public LiveVideoListHeader_ViewBinding(LiveVideoListHeader target, View source) {
    this.target = target;

    target.headerTopicList = Utils.findRequiredViewAsType(source, R.id.headerTopicList, "field 'headerTopicList'", RecyclerView.class);
    target.headerHorizontal = Utils.findRequiredViewAsType(source, R.id.headerHorizontal, "field 'headerHorizontal'", RecyclerView.class);
    target.headerBanner = Utils.findRequiredViewAsType(source, R.id.headerBanner, "field 'headerBanner'", WscnImageView.class);
    target.headerTopicName = Utils.findRequiredViewAsType(source, R.id.headerTopicName, "field 'headerTopicName'", IconView.class);
    target.headerViewAll = Utils.findRequiredViewAsType(source, R.id.headerViewAll, "field 'headerViewAll'", IconView.class);
    target.topicGroup = Utils.findRequiredView(source, R.id.topicGroup, "field 'topicGroup'");
    target.HorizontalView = Utils.findRequiredView(source, R.id.HorizontalView, "field 'HorizontalView'");
    target.topicVideoView = Utils.findRequiredView(source, R.id.topicVideoView, "field 'topicVideoView'");
  }

  @Override
  public void unbind() {
    LiveVideoListHeader target = this.target;
    // A second unbind throws, since target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the header's bind methods would meet null fields, so they must not run once it is
    // unbound.
    target.headerTopicList = null;
    target.headerHorizontal = null;
    target.headerBanner = null;
    target.headerTopicName = null;
    target.headerViewAll = null;
    target.topicGroup = null;
    target.HorizontalView = null;
    target.topicVideoView = null;
  }
}
