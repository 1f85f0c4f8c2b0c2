package com.zaltenia.marketlibrary.ui.base;

/**
 * 由 BasePresenter 持有（弱引用）的视图；各 Presenter 在子接口中声明自己的回调
 */
public interface BaseView {
}
