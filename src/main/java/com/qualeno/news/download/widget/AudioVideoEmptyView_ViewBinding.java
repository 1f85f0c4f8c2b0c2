/*
 * Wires AudioVideoEmptyView's three package-private view fields to the children with matching ids
 * and clears them again on unbind. The one-argument constructor searches inside the view itself,
 * and unbind may be called only once.
 */
package com.qualeno.news.download.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.news.download.R;

public class AudioVideoEmptyView_ViewBinding implements Unbinder {
  private AudioVideoEmptyView target;

  public AudioVideoEmptyView_ViewBinding(AudioVideoEmptyView target) {
    this(target, target);
  }

  public AudioVideoEmptyView_ViewBinding(AudioVideoEmptyView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type.
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.cacheBtn = Utils.findRequiredViewAsType(source, R.id.cacheBtn, "field 'cacheBtn'", TextView.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AudioVideoEmptyView target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.cacheBtn = null;
    target.emptyIv = null;
  }
}
