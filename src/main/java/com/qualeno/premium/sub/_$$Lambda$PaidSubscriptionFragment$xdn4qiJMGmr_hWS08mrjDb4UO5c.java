/*
 * Adapts AppBarLayout offset changes for one PaidSubscriptionFragment. Each callback forwards the
 * held fragment, the layout and the new offset to that fragment class's static handler.
 */
package com.qualeno.premium.sub;

import com.google.android.material.appbar.AppBarLayout;

public final class _$$Lambda$PaidSubscriptionFragment$xdn4qiJMGmr_hWS08mrjDb4UO5c implements AppBarLayout.OnOffsetChangedListener {
    private final PaidSubscriptionFragment fragment;

    public _$$Lambda$PaidSubscriptionFragment$xdn4qiJMGmr_hWS08mrjDb4UO5c(PaidSubscriptionFragment  fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout p0, int p1) {
                PaidSubscriptionFragment._lambda$xdn4qiJMGmr_hWS08mrjDb4UO5c(fragment,p0,p1);
    }
}
