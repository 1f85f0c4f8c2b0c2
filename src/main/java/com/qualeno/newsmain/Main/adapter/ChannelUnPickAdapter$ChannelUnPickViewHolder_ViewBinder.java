/*
 * Binds ChannelUnPickAdapter's ChannelUnPickViewHolder by passing the target, finder and source to
 * a new ChannelUnPickViewHolderUnbinder, which it returns as the Unbinder.
 */
package com.qualeno.newsmain.Main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChannelUnPickAdapter$ChannelUnPickViewHolder_ViewBinder implements ViewBinder<ChannelUnPickAdapter.ChannelUnPickViewHolder> {
  @Override public Unbinder bind(Finder finder, ChannelUnPickAdapter.ChannelUnPickViewHolder target, Object source) {
    return new ChannelUnPickViewHolderUnbinder<>(target, finder, source);
  }
}
