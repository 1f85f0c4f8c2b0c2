/*
 * ButterKnife binder for LoginButNoFollowUserViewHolder: bind creates
 * LoginButNoFollowUserViewHolder_ViewBinding from target, finder and source and returns it as the
 * Unbinder.
 */
package com.qualeno.newsmain.Sub.adapter.followviewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginButNoFollowUserViewHolder_ViewBinder implements ViewBinder<LoginButNoFollowUserViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LoginButNoFollowUserViewHolder target, Object source) {
    return new LoginButNoFollowUserViewHolder_ViewBinding<>(target, finder, source);
  }
}
