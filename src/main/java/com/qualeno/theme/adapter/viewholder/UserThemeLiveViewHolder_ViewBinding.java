/*
 * Attaches the view fields of UserThemeLiveViewHolder to views found by id under a source view,
 * and detaches them again. The constructor fills every field, and unbind() nulls them all.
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

public class UserThemeLiveViewHolder_ViewBinding implements Unbinder {
  private UserThemeLiveViewHolder target;

  /**
   * Each lookup fails at once if its view is missing or has the wrong type, so the layout must
   * contain all nine ids. themeLayout is looked up only as a plain View.
   */
  public UserThemeLiveViewHolder_ViewBinding(UserThemeLiveViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.vipLock = Utils.findRequiredViewAsType(source, R.id.vipLock, "field 'vipLock'", IconView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.themeTitle = Utils.findRequiredViewAsType(source, R.id.themeTitle, "field 'themeTitle'", TextView.class);
    target.themeImage = Utils.findRequiredViewAsType(source, R.id.themeImage, "field 'themeImage'", WscnImageView.class);
    target.themeLayout = Utils.findRequiredView(source, R.id.themeLayout, "field 'themeLayout'");
  }

  @Override
  public void unbind() {
    UserThemeLiveViewHolder target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.vipLock = null;
    target.recyclerView = null;
    target.tagView = null;
    target.timeTv = null;
    target.themeTitle = null;
    target.themeImage = null;
    target.themeLayout = null;
  }
}
