package me.wangyuwei.thoth.ui.base;

/**
 * View 的基类接口 , 用于 MVP 模式 View
 *
 */
public interface BaseView {

    /**
     * Called by HomePresenter when the home response carries no data.
     */
    void requestReadPhoneState();
}
