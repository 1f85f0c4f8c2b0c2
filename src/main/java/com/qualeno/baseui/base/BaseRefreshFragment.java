/*
 * Fragment base that takes refresh callbacks; onRefresh does nothing and onHiddenChanged only
 * calls the parent, so subclasses add the behaviour.
 */
package com.qualeno.baseui.base;

import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.taotie.page.TaotiePage;

public class BaseRefreshFragment<V, T extends WeakHolder<V>> extends BaseFragment<V, T> implements OnRefreshListener, TaotiePage {

    @Override
    public void onRefresh() {

    }

    @Override
    public void onHiddenChanged(boolean isHide) {
        super.onHiddenChanged(isHide);
    }
}
