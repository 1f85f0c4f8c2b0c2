/*
 * Butter Knife binder for VoteParentViewHolder: bind returns a new
 * VoteParentViewHolder_ViewBinding made from the target, finder and source.
 */
package com.qualeno.liveroom.main.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VoteParentViewHolder_ViewBinder implements ViewBinder<VoteParentViewHolder> {
    @Override
    public Unbinder bind(Finder finder, VoteParentViewHolder target, Object source) {
        return new VoteParentViewHolder_ViewBinding<>(target, finder, source);
    }
}
