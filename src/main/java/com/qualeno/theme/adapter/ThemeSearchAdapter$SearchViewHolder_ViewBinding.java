/*
 * Connects the five view fields of a search-result holder to views in its inflated item layout,
 * and clears them again on unbind. The constructor finds each view by id and casts it to the
 * field's type. Call unbind at most once after construction: the second call finds the target
 * already null and throws.
 */
package com.qualeno.theme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;

public class ThemeSearchAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private ThemeSearchAdapter.SearchViewHolder target;

  @UiThread
  public ThemeSearchAdapter$SearchViewHolder_ViewBinding(
      ThemeSearchAdapter.SearchViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at construction if the id is missing or the view has another
    // type, so the layout and the field types must agree.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", WscnImageView.class);
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.liveStatus = Utils.findRequiredViewAsType(source, R.id.live_status, "field 'liveStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeSearchAdapter.SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first marks this binding as spent, so any repeat call hits the
    // check above.
    this.target = null;

    target.imageIv = null;
    target.subscribe = null;
    target.title = null;
    target.desc = null;
    target.liveStatus = null;
  }
}
