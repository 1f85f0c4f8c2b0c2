package com.zaltenia.marketlibrary.ui.base;

import com.zaltenia.marketlibrary.model.TrendPressInfoEntity;

/**
 * The same pair of callbacks for the trend chart: press details and press-state changes.
 */
public interface TrendPressCallback {
    /**
     * 按压信息
     *
     * @param pressInfoEntity  按压信息数据
     */
    void onTrendPressInfo(TrendPressInfoEntity pressInfoEntity);

    /**
     * 按压状态
     *
     * @param isPress 是否按压
     */
    void onTrendPressStateChanged(boolean isPress);
}
