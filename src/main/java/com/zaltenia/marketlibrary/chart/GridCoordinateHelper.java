/*
 * Computes a chart's grid and content rectangles on demand from the view's current size and the
 * chart config, so each getter reflects the latest layout and nothing is cached. The grid sits
 * half a border width inside the left, top and right edges, and its bottom is raised further by
 * the x-axis title band. The content area lies another half border inside the grid, and the start
 * and chart-edge getters reuse those same edges.
 */
package com.zaltenia.marketlibrary.chart;

import android.view.View;

import com.zaltenia.marketlibrary.chart.base.CoordinateHelper;

/**
 * 按视图尺寸与图表配置计算坐标：网格占满视图，底部留出横轴标签的高度；内容区为网格内缩边框宽度
 */
public class GridCoordinateHelper implements CoordinateHelper {

    private final View view;
    private final BaseConfigChart config;

    public GridCoordinateHelper(View view, BaseConfigChart config) {
        this.view = view;
        this.config = config;
    }

    private float halfBorder() {
        return config.getBorderWidth() / 2f;
    }

    /**
     * Only a SlipChart that reports no x-axis titles drops the bottom band; any other config keeps
     * its configured title height.
     */
    private float axisHeight() {
        if (config instanceof SlipChart && !((SlipChart) config).hasAxisXTitles()) {
            return 0;
        }
        return config.getAxisXTitleQuadrantHeight();
    }

    @Override
    public float getGridLeft() {
        return halfBorder();
    }

    @Override
    public float getGridTop() {
        return halfBorder();
    }

    @Override
    public float getGridRight() {
        return view.getWidth() - halfBorder();
    }

    @Override
    public float getGridBottom() {
        return view.getHeight() - axisHeight() - halfBorder();
    }

    @Override
    public float getContentLeft() {
        return getGridLeft() + halfBorder();
    }

    @Override
    public float getContentTop() {
        return getGridTop() + halfBorder();
    }

    @Override
    public float getContentWidth() {
        // Removing the full border width takes half a border off each side. For example, with a
        // view width of 300 and a border of 2, the grid spans 1 to 299, and the content starts at
        // 2, is 296 wide and ends at 298.
        return getGridRight() - getGridLeft() - config.getBorderWidth();
    }

    @Override
    public float getContentHeight() {
        return getGridBottom() - getGridTop() - config.getBorderWidth();
    }

    @Override
    public float getStartX() {
        return getContentLeft();
    }

    @Override
    public float getStartY() {
        return getContentTop();
    }

    @Override
    public float getChartLeft() {
        return getGridLeft();
    }

    @Override
    public float getChartBottom() {
        return getGridBottom();
    }
}
