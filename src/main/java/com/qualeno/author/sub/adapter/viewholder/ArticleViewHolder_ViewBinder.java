/*
 * Creates the unbinder for an ArticleViewHolder: bind passes the target, the ButterKnife finder
 * and the source object to ArticleViewHolder_Unbinder and returns it.
 */
package com.qualeno.author.sub.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleViewHolder_ViewBinder implements ViewBinder<ArticleViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ArticleViewHolder target, Object source) {
    return new ArticleViewHolder_Unbinder<>(target, finder, source);
  }
}
