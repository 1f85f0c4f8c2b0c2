package com.qualeno.baseui.base;

import android.os.Bundle;

/**
 * A page that makes its presenter in createPresenter and holds it as presenter, of the type P that
 * it names; refreshData is the page's reload, as its host asks for it.
 */
public abstract class BaseFragment2<P extends WeakHolder> extends BaseFragment {

    protected P presenter;

    protected WeakHolder createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) mPresenter;
    }

    public void refreshData() {
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }
}
