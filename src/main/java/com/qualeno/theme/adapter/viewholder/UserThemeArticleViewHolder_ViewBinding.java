/*
 * Assigns UserThemeArticleViewHolder's title, cover, time, theme title, theme image and theme
 * strip fields from views found by id in the item, and sets them all back to null on unbind.
 */
package com.qualeno.theme.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;

public class UserThemeArticleViewHolder_ViewBinding implements Unbinder {
  private UserThemeArticleViewHolder target;

  public UserThemeArticleViewHolder_ViewBinding(UserThemeArticleViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", WscnImageView.class);
    target.newsTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'newsTime'", TextView.class);
    target.themeTitle = Utils.findRequiredViewAsType(source, R.id.themeTitle, "field 'themeTitle'", TextView.class);
    target.themeImage = Utils.findRequiredViewAsType(source, R.id.themeImage, "field 'themeImage'", WscnImageView.class);
    // themeLayout is a plain View field, so it is found without a type check, while every other
    // lookup must match its declared class.
    target.themeLayout = Utils.findRequiredView(source, R.id.themeLayout, "field 'themeLayout'");
  }

  @Override
  public void unbind() {
    UserThemeArticleViewHolder target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imageView = null;
    target.newsTime = null;
    target.themeTitle = null;
    target.themeImage = null;
    target.themeLayout = null;
  }
}
