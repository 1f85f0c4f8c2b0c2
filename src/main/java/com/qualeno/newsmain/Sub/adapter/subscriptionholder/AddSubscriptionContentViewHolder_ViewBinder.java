/*
 * Implements ButterKnife's ViewBinder for AddSubscriptionContentViewHolder, returning a new
 * AddSubscriptionContentViewHolderUnbinder for each bind call from the target, finder and source.
 */
package com.qualeno.newsmain.Sub.adapter.subscriptionholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddSubscriptionContentViewHolder_ViewBinder implements ViewBinder<AddSubscriptionContentViewHolder> {
    @Override
    public Unbinder bind(Finder finder, AddSubscriptionContentViewHolder target, Object source) {
        return new AddSubscriptionContentViewHolderUnbinder<AddSubscriptionContentViewHolder>(target, finder, source);
    }
}
