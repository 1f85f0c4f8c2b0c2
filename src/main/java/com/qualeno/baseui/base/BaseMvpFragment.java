package com.qualeno.baseui.base;

/**
 * Fragment base of the screens that name their layout in getLayoutId: BaseFragment's hooks, with
 * that layout as the content, and a callback through which the fragment reports to its host.
 */
public abstract class BaseMvpFragment<V, T extends WeakHolder<V>> extends BaseFragment<V, T> {

    public interface Callback {
        void onCallback(Object data);
    }

    protected Callback callback;

    public int getLayoutId() {
        return 0;
    }

    @Override
    public int doGetContentViewId() {
        return getLayoutId();
    }

    /** The older screens' data hook, run from doInitData. */
    public void onInitData() {
    }

    @Override
    public void doInitData() {
        onInitData();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
