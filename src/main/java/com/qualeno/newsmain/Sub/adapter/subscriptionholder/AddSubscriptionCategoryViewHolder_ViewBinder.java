/*
 * Implements ButterKnife's ViewBinder for AddSubscriptionCategoryViewHolder, returning a new
 * AddSubscriptionCategoryViewHolderUnbinder for each bind call from the target, finder and source.
 */
package com.qualeno.newsmain.Sub.adapter.subscriptionholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddSubscriptionCategoryViewHolder_ViewBinder implements ViewBinder<AddSubscriptionCategoryViewHolder> {
    @Override
    public Unbinder bind(Finder finder, AddSubscriptionCategoryViewHolder target, Object source) {
        return new AddSubscriptionCategoryViewHolderUnbinder<AddSubscriptionCategoryViewHolder>(target, finder, source);
    }
}
