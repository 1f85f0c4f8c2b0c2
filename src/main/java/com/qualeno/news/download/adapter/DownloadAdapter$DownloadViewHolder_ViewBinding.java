/*
 * Connects a DownloadViewHolder's title, time and image fields to the views inside its row, and
 * later releases them. The constructor fills the fields from the source view. unbind clears them
 * and the stored target, so it can succeed only once per binding object.
 */
package com.qualeno.news.download.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.news.download.R;

public class DownloadAdapter$DownloadViewHolder_ViewBinding implements Unbinder {
  private DownloadAdapter.DownloadViewHolder target;

  public DownloadAdapter$DownloadViewHolder_ViewBinding(DownloadAdapter.DownloadViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view found has a different type.
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
    target.newsTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'newsTime'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", WscnImageView.class);
  }

  @Override
  public void unbind() {
    DownloadAdapter.DownloadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTitle = null;
    target.newsTime = null;
    target.image = null;
  }
}
