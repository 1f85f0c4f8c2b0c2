/*
 * Links a main SlipChart with a sub chart so scrolling, zooming and the long-press crosshair
 * follow the main chart. It also copies the bound chart's visible range into a chart on demand.
 */
package com.zaltenia.marketlibrary.util;

import com.zaltenia.marketlibrary.chart.GridChart;
import com.zaltenia.marketlibrary.chart.SlipChart;

/**
 * 主图与副图的联动：绑定后滑动、缩放与长按十字线同步；apply 让副图取主图当前的显示区间
 */
public class ShaderHelper {

    private ShaderHelper() {
    }

    /**
     * 副图只跟随一个主图：绑定新的主图时放开之前的（如分时切到 K 线）
     */
    public static void link(SlipChart main, SlipChart sub) {
        if (main != null) {
            if (sub != null) {
                // Clears the sub chart's existing bindings before binding, so it follows only the
                // newly given main chart.
                sub.unbindAll();
            }
            main.bindChart(sub);
        }
    }

    public static void bind(SlipChart main, SlipChart sub) {
        link(main, sub);
    }

    public static void linkCharts(SlipChart main, SlipChart sub) {
        link(main, sub);
    }

    /**
     * 副图取其绑定图表的显示区间
     */
    public static void apply(SlipChart chart) {
        if (chart == null) {
            return;
        }
        // Only the first bound chart is used; with none bound the range is left as it is and the
        // chart is only redrawn.
        for (GridChart bound : chart.getBindChartList()) {
            chart.setDisplayNumber(bound.getDisplayNumber());
            chart.setDisplayFrom(bound.getDisplayFrom());
            break;
        }
        chart.invalidate();
    }

    public static void applyTo(SlipChart chart) {
        apply(chart);
    }
}
