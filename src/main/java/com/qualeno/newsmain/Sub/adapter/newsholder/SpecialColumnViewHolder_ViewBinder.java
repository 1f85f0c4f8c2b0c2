/*
 * Implements ButterKnife's ViewBinder for SpecialColumnViewHolder, answering each bind call with a
 * new SpecialColumnViewHolderUnbinder built from the target, finder and source.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecialColumnViewHolder_ViewBinder implements ViewBinder<SpecialColumnViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SpecialColumnViewHolder target, Object source) {
        return new SpecialColumnViewHolderUnbinder<SpecialColumnViewHolder>(target, finder, source);
    }
}
