/*
 * ButterKnife binding for LastContentLiveViewHolder. The constructor looks up each annotated
 * field's view by id in the inflated source and assigns it to the holder; unbind clears those
 * fields and the target.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;

public class LastContentLiveViewHolder_ViewBinding implements Unbinder {
  private LastContentLiveViewHolder target;

  public LastContentLiveViewHolder_ViewBinding(LastContentLiveViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in its message, if the layout lacks the id or
    // the view has another type, so a layout change breaks construction right away.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.vipLock = Utils.findRequiredViewAsType(source, R.id.vipLock, "field 'vipLock'", IconView.class);
    target.themeTitle = Utils.findRequiredViewAsType(source, R.id.themeTitle, "field 'themeTitle'", TextView.class);
    target.themeImage = Utils.findRequiredViewAsType(source, R.id.themeImage, "field 'themeImage'", WscnImageView.class);
    // Kept as a plain View, so themeLayout can be any view type in the layout.
    target.themeLayout = Utils.findRequiredView(source, R.id.themeLayout, "field 'themeLayout'");
  }

  @Override
  public void unbind() {
    LastContentLiveViewHolder target = this.target;
    // A second unbind throws. The target is cleared before the fields so this check catches
    // repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.recyclerView = null;
    target.tagView = null;
    target.timeTv = null;
    target.vipLock = null;
    target.themeTitle = null;
    target.themeImage = null;
    target.themeLayout = null;
  }
}
