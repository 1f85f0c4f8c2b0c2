/*
 * Pushes one colour configuration into a chart view and its info view, either of which may be
 * absent. The other two methods are aliases of applyColorConfig.
 */
package com.zaltenia.marketlibrary.util;

import com.zaltenia.marketlibrary.entity.ColorResConfigEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;

/**
 * 把一套外观写入图表视图与信息栏视图（任一可为 null）
 */
public class ViewStyler {

    private ViewStyler() {
    }

    /**
     * The chart view is styled before the info view; a null view is skipped, and entity is passed
     * on unchecked.
     */
    public static void applyColorConfig(BaseChartView chartView, BaseChartView infoView, ColorResConfigEntity entity) {
        if (chartView != null) {
            chartView.applyColorConfig(entity);
        }
        if (infoView != null) {
            infoView.applyColorConfig(entity);
        }
    }

    public static void applyAppearance(BaseChartView chartView, BaseChartView infoView, ColorResConfigEntity entity) {
        applyColorConfig(chartView, infoView, entity);
    }

    public static void applyColors(BaseChartView chartView, BaseChartView infoView, ColorResConfigEntity entity) {
        applyColorConfig(chartView, infoView, entity);
    }
}
