/*
 * Finds the three views of an AdBannerViewHolder in a source view by id, assigns them to the
 * holder's fields, and clears those fields on unbind. Every lookup is required, so a layout
 * missing one of the ids fails when the binding is built. unbind may run only once: a second call
 * throws IllegalStateException.
 */
package com.qualeno.topic.main.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.topic.R;

public class AdBannerViewHolder_ViewBinding implements Unbinder {
  private AdBannerViewHolder target;

  public AdBannerViewHolder_ViewBinding(AdBannerViewHolder target, View source) {
    this.target = target;

    target.newsType = Utils.findRequiredViewAsType(source, R.id.newsType, "field 'newsType'", TextView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class);
    target.newsImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'newsImg'", WscnImageView.class);
  }

  @Override
  public void unbind() {
    AdBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsType = null;
    target.tagView = null;
    target.newsImg = null;
  }
}
