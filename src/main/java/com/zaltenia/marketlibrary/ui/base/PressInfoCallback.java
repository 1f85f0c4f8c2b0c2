package com.zaltenia.marketlibrary.ui.base;

import com.zaltenia.marketlibrary.model.KPressInfoEntity;

/**
 * Delivers press details and press-state changes from the chart.
 */
public interface PressInfoCallback {
    /**
     * 按压信息
     *
     * @param detailEntity  按压信息数据
     */
    void onKPressInfo(KPressInfoEntity detailEntity);

    /**
     * 按压状态
     *
     * @param isPress 是否按压
     */
    void onKPressStateChanged(boolean isPress);
}
