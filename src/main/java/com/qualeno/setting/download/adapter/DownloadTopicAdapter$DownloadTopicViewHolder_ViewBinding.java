/*
 * Finds the cover image, title, time and update-count views of one purchased-topic row inside a
 * given view and stores them in the holder's fields. unbind clears all four fields. The
 * constructor must run first, and a second unbind throws.
 */
package com.qualeno.setting.download.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.setting.R;

public class DownloadTopicAdapter$DownloadTopicViewHolder_ViewBinding implements Unbinder {
  private DownloadTopicAdapter.DownloadTopicViewHolder target;

  @UiThread
  public DownloadTopicAdapter$DownloadTopicViewHolder_ViewBinding(
      DownloadTopicAdapter.DownloadTopicViewHolder target, View source) {
    this.target = target;

    // The cover must be a WscnImageView because the holder's field has that type and the topic
    // adapter loads images into it.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", WscnImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.updateCount = Utils.findRequiredViewAsType(source, R.id.updateCount, "field 'updateCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadTopicAdapter.DownloadTopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, which is how a repeated unbind is detected.
    this.target = null;

    target.image = null;
    target.titleTv = null;
    target.time = null;
    target.updateCount = null;
  }
}
