/*
 * Binds ChannelSortAdapter's ChannelViewHolder by passing the target, finder and source to a new
 * ChannelSortViewHolderUnbinder, which it returns as the Unbinder.
 */
package com.qualeno.newsmain.Main.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChannelSortAdapter$ChannelViewHolder_ViewBinder implements ViewBinder<ChannelSortAdapter.ChannelViewHolder> {
  @Override public Unbinder bind(Finder finder, ChannelSortAdapter.ChannelViewHolder target, Object source) {
    return new ChannelSortViewHolderUnbinder<>(target, finder, source);
  }
}
