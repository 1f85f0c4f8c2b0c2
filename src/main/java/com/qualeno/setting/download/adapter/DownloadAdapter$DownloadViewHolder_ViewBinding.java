/*
 * Finds the title and time text views of one download list row inside a given view and stores them
 * in the holder's fields, then clears those fields again in unbind. The constructor has to run
 * before unbind, and unbind works once per binding.
 */
package com.qualeno.setting.download.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.setting.R;

public class DownloadAdapter$DownloadViewHolder_ViewBinding implements Unbinder {
  private DownloadAdapter.DownloadViewHolder target;

  @UiThread
  public DownloadAdapter$DownloadViewHolder_ViewBinding(DownloadAdapter.DownloadViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is what the lookup uses to describe the problem when the id is not in
    // the row.
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
    target.newsTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'newsTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAdapter.DownloadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind finds null and throws.
    this.target = null;

    target.newsTitle = null;
    target.newsTime = null;
  }
}
