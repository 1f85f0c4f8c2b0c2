/*
 * Finds the title, article-count and description views by id and assigns them to the holder's
 * fields. A missing or mistyped view makes the constructor throw. unbind nulls the three fields
 * and throws IllegalStateException if called again.
 */
package com.qualeno.premium.sub.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.premium.R;

public class DirectoryViewHolder_ViewBinding implements Unbinder {
  private DirectoryViewHolder target;

  public DirectoryViewHolder_ViewBinding(DirectoryViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.articleCount = Utils.findRequiredViewAsType(source, R.id.article_count, "field 'articleCount'", IconView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    DirectoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.title = null;
    target.articleCount = null;
    target.desc = null;
  }
}
