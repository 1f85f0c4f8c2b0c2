/*
 * Butter Knife binder for VoteChildViewHolder: bind returns a new VoteChildViewHolder_ViewBinding
 * made from the target, finder and source.
 */
package com.qualeno.liveroom.main.adapter.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VoteChildViewHolder_ViewBinder implements ViewBinder<VoteChildViewHolder> {
    @Override
    public Unbinder bind(Finder finder, VoteChildViewHolder target, Object source) {
        return new VoteChildViewHolder_ViewBinding<>(target, finder, source);
    }
}
