/*
 * Adapts AppBarLayout offset changes for one NotPaidFragment. Each callback passes the held
 * fragment, the layout and the new offset to the fragment's static handler.
 */
package com.qualeno.premium.sub;

import com.google.android.material.appbar.AppBarLayout;

public final class _$$Lambda$NotPaidFragment$k3uqgBbG2ru0kiGoAtsPOxUPu_Y implements AppBarLayout.OnOffsetChangedListener {
    private final NotPaidFragment fragment;

    public _$$Lambda$NotPaidFragment$k3uqgBbG2ru0kiGoAtsPOxUPu_Y(NotPaidFragment  fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout p0, int p1) {
                NotPaidFragment._lambda$k3uqgBbG2ru0kiGoAtsPOxUPu_Y(fragment,p0,p1);
    }
}
