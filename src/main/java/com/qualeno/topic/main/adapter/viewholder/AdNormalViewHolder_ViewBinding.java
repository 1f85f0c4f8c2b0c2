/*
 * Finds the holder's ArticleView in a source view by id and assigns it to the field, then clears
 * that field on unbind. The lookup is required, so a missing id fails when the binding is built,
 * and a second unbind throws IllegalStateException.
 */
package com.qualeno.topic.main.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.global.widget.ArticleView;
import com.qualeno.topic.R;

public class AdNormalViewHolder_ViewBinding implements Unbinder {
  private AdNormalViewHolder target;

  public AdNormalViewHolder_ViewBinding(AdNormalViewHolder target, View source) {
    this.target = target;

    target.articleView = Utils.findRequiredViewAsType(source, R.id.articleView, "field 'articleView'", ArticleView.class);
  }

  @Override
  public void unbind() {
    AdNormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleView = null;
  }
}
