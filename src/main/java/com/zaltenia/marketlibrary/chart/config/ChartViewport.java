/*
 * Visible window over the data: start index, count and count limits; setDisplayFromPosition moves
 * the start, optionally redrawing.
 */
package com.zaltenia.marketlibrary.chart.config;

/**
 * 图表可视区间：从第几条开始显示、显示多少条
 */
public interface ChartViewport {

    int getDisplayFrom();

    int getDisplayNumber();

    int getDisplayTo();

    int getMaxDisplayNumber();

    int getMinDisplayNumber();

    ChartViewport setDisplayFromPosition(int position, boolean redraw);
}
