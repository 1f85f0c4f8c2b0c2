/*
 * Pixel geometry of a chart: the grid box by its four edges, the content box by left, top, width
 * and height, plus start and edge points.
 */
package com.zaltenia.marketlibrary.chart.base;

/**
 * 图表坐标系：网格（边框）区域与其内部的内容（数据）区域，单位为像素
 */
public interface CoordinateHelper {

    float getGridLeft();

    float getGridTop();

    float getGridRight();

    float getGridBottom();

    float getContentLeft();

    float getContentTop();

    float getContentWidth();

    float getContentHeight();

    float getStartX();

    float getStartY();

    float getChartLeft();

    float getChartBottom();
}
