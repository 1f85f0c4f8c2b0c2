/*
 * Connects the views of a LatestContentViewHolder by looking each one up by id in the source view
 * and assigning it to the matching holder field. The constructor fails through the ButterKnife
 * helper if a required view is missing or of the wrong type. unbind nulls every field and may run
 * only once per binding.
 */
package com.qualeno.theme.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;

public class LatestContentAdapter$LatestContentViewHolder_ViewBinding implements Unbinder {
  private LatestContentAdapter.LatestContentViewHolder target;

  public LatestContentAdapter$LatestContentViewHolder_ViewBinding(
      LatestContentAdapter.LatestContentViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", WscnImageView.class);
    target.newsTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'newsTime'", TextView.class);
    target.themeTitle = Utils.findRequiredViewAsType(source, R.id.themeTitle, "field 'themeTitle'", TextView.class);
    target.themeImage = Utils.findRequiredViewAsType(source, R.id.themeImage, "field 'themeImage'", WscnImageView.class);
    // Looked up as a plain View, so no type check is made for this field.
    target.themeLayout = Utils.findRequiredView(source, R.id.themeLayout, "field 'themeLayout'");
  }

  @Override
  public void unbind() {
    LatestContentAdapter.LatestContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail the check above.
    this.target = null;

    target.title = null;
    target.imageView = null;
    target.newsTime = null;
    target.themeTitle = null;
    target.themeImage = null;
    target.themeLayout = null;
  }
}
