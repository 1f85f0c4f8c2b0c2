/*
 * Turns a GridChart's coordinate helper into named edges for drawing: border getters read the grid
 * box and data getters read the content box. Most other getters are aliases or differences of
 * these, and two read the chart's own width and height. Each call asks the chart for its helper
 * afresh, so results follow the chart's current layout with nothing cached. Width and height are
 * derived from the edge getters, so a subclass that overrides one edge changes the derived size
 * too.
 */
package com.zaltenia.marketlibrary.chart.bounds;

import com.zaltenia.marketlibrary.chart.GridChart;
import com.zaltenia.marketlibrary.chart.base.CoordinateHelper;

/**
 * 图表的绘图区域：外框（border）与其内部的数据区（data，绘制 K 线、折线与柱子的范围）。
 * 缺省取图表坐标系的网格区与内容区，子类可按需改写各边。
 */
public class ChartBounds {

    /**
     * Held for the object's lifetime; supplies both the coordinate helper and the overall width
     * and height.
     */
    protected final GridChart chart;

    public ChartBounds(GridChart chart) {
        this.chart = chart;
    }

    /**
     * Fetched on every call rather than stored, so a helper replaced or relaid out by the chart is
     * picked up at once.
     */
    protected CoordinateHelper helper() {
        return chart.getCoordinateHelper();
    }

    public float getBorderLeft() {
        return helper().getGridLeft();
    }

    public float getBorderTop() {
        return helper().getGridTop();
    }

    public float getBorderRight() {
        return helper().getGridRight();
    }

    public float getBorderBottom() {
        return helper().getGridBottom();
    }

    public float getDataLeft() {
        return helper().getContentLeft();
    }

    public float getDataTop() {
        return helper().getContentTop();
    }

    /**
     * Right edge is left plus width, e.g. content left 12 and width 300 give 312.
     */
    public float getDataRight() {
        return helper().getContentLeft() + helper().getContentWidth();
    }

    public float getDataBottom() {
        return helper().getContentTop() + helper().getContentHeight();
    }

    /**
     * Goes through the edge getters so overrides of left or right are honoured; unchanged it
     * equals the content width.
     */
    public float getDataWidth() {
        return getDataRight() - getDataLeft();
    }

    public float getDataHeight() {
        return getDataBottom() - getDataTop();
    }

    // 外框的别名
    public float getStartX() {
        return getBorderLeft();
    }

    public float getEndX() {
        return getBorderRight();
    }

    public float getTop() {
        return getBorderTop();
    }

    public float getBottom() {
        return getBorderBottom();
    }

    public float getLeft() {
        return getBorderLeft();
    }

    public float getRight() {
        return getBorderRight();
    }

    public float getWidth() {
        return getBorderRight() - getBorderLeft();
    }

    public float getHeight() {
        return getBorderBottom() - getBorderTop();
    }

    public float getTotalWidth() {
        return chart.getWidth();
    }

    // 数据区的别名
    public float getPaddingStartX() {
        return getDataLeft();
    }

    public float getPaddingEndX() {
        return getDataRight();
    }

    public float getPaddingStartY() {
        return getDataTop();
    }

    public float getPaddingEndY() {
        return getDataBottom();
    }

    public float getPaddingWidth() {
        return getDataWidth();
    }

    public float getPaddingHeight() {
        return getDataHeight();
    }

    public float getContentStartX() {
        return getDataLeft();
    }

    public float getContentLeft() {
        return getDataLeft();
    }

    public float getContentTop() {
        return getDataTop();
    }

    public float getContentBottom() {
        return getDataBottom();
    }

    public float getContentHeight() {
        return getDataHeight();
    }

    public float left() {
        return getDataLeft();
    }

    public float bottom() {
        return getDataBottom();
    }

    public float width() {
        return getDataWidth();
    }

    // 横轴标签所在的底部区域
    public float getAxisLeft() {
        return getBorderLeft();
    }

    public float getAxisRight() {
        return getBorderRight();
    }

    /**
     * Space below the border down to the chart's bottom, e.g. chart height 400 with border bottom
     * 370 leaves 30.
     */
    public float getAxisHeight() {
        return chart.getHeight() - getBorderBottom();
    }

    public float getLabelEndX() {
        return getBorderRight();
    }
}
