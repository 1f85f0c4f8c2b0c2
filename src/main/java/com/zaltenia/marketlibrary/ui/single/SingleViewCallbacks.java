package com.zaltenia.marketlibrary.ui.single;

/**
 * 单值品种视图的回调类型
 */
public interface SingleViewCallbacks {

    /**
     * 带缩略走势图的单值品种视图（详情页与全屏页）
     */
    interface ThumbnailCallback {
    }
}
