/*
 * Implements ButterKnife's ViewBinder for ChannelSelectorFragment, returning a new
 * ChannelSelectorFragmentUnbinder for each bind call from the target, finder and source.
 */
package com.qualeno.newsmain.Sub.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChannelSelectorFragment_ViewBinder implements ViewBinder<ChannelSelectorFragment> {
    @Override
    public Unbinder bind(Finder finder, ChannelSelectorFragment target, Object source) {
        return new ChannelSelectorFragmentUnbinder<ChannelSelectorFragment>(target, finder, source);
    }
}
