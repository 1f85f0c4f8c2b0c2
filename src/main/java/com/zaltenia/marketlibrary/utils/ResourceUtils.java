/*
 * Reads library strings through the Context held by the MarketContext singleton, so that Context
 * must be set before the first call.
 */
package com.zaltenia.marketlibrary.utils;

import com.zaltenia.marketlibrary.MarketContext;

/**
 * 读取行情库的资源（取 MarketContext 初始化时的 Context）
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int resId) {
        return MarketContext.getInstance().getContext().getString(resId);
    }
}
