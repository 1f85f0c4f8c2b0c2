package me.wangyuwei.thoth.ui.base;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类，以弱引用持有 View
 *
 * @param <T> View 类型
 */
public abstract class BasePresenter<T extends BaseView> {

    /**
     * The reference is weak so the presenter never keeps the view alive; callers of getView() must
     * expect null once it is collected.
     */
    protected WeakReference<T> viewRef;

    public BasePresenter(T view) {
        viewRef = new WeakReference<>(view);
    }

    public T getView() {
        return viewRef.get();
    }

}
