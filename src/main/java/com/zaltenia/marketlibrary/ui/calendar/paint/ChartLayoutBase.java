/*
 * Keeps four padding values for a chart region and derives the content box from them. getLeft,
 * getTop, getWidth and getHeight are not defined here, so concrete subclasses supply them through
 * ChartPaddingSpec. The outer right edge is left plus width and the outer bottom is top plus
 * height, and each content edge moves its outer edge inward by that side's padding.
 */
package com.zaltenia.marketlibrary.ui.calendar.paint;

import com.zaltenia.marketlibrary.ui.calendar.chart.Chart;
import com.zaltenia.marketlibrary.ui.calendar.spec.ChartPaddingSpec;

/**
 * 图形布局的通用抽象类，定义一些常用的属性和一些图形总宽高信息
 */

public abstract class ChartLayoutBase implements ChartPaddingSpec {

    /**
     * The paddings are in pixels and start at 5 on each side until a setter replaces them.
     */
    protected float paddingLeft = 5;
    protected float paddingTop = 5;
    protected float paddingRight = 5;
    protected float paddingBottom = 5;

    /**
     * 所属图表，可通过它获取一些绘图数据信息
     */
    protected Chart chart;

    /**
     * The chart can be replaced later with setChart, and nothing here checks it for null.
     */
    public ChartLayoutBase(Chart chart) {
        this.chart = chart;
    }

    public void setChart(Chart chart) {
        this.chart = chart;
    }

    /**
     * @param px 像素值
     */
    @Override
    public void setPaddingRight(float px) {
        this.paddingRight = px;
    }

    /**
     * @param px 像素值
     */
    @Override
    public void setPaddingTop(float px) {
        this.paddingTop = px;
    }

    /**
     * @param px 像素值
     */
    @Override
    public void setPaddingLeft(float px) {
        this.paddingLeft = px;
    }

    /**
     * 设置上下左右的边距
     *
     * @param px 像素值
     */
    public void setPadding(float px) {
        this.paddingLeft = px;
        this.paddingTop = px;
        this.paddingRight = px;
        this.paddingBottom = px;
    }

    /**
     * 内容的top坐标
     *
     * @return 像素值
     */
    @Override
    public float getContentTop() {
        return getTop() + paddingTop;
    }

    /**
     * 右内边距
     *
     * @return 像素值
     */
    @Override
    public float getPaddingRight() {
        return paddingRight;
    }

    @Override
    public float getContentHeight() {
        // There is no clamping, so paddings larger than the height give a negative content height.
        return getHeight() - paddingTop - paddingBottom;
    }

    /**
     * 绘图内容的宽度
     *
     * @return 像素值
     */
    @Override
    public float getContentWidth() {
        // Example: a width of 200 with left and right paddings of 5 gives 190, and with a left
        // edge of 10 the content spans x from 15 to 205.
        return getWidth() - paddingLeft - paddingRight;
    }

    @Override
    public float getPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public float getContentRight() {
        return getRight() - paddingRight;
    }

    @Override
    public float getContentBottom() {
        return getBottom() - paddingBottom;
    }

    @Override
    public float getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public float getPaddingTop() {
        return paddingTop;
    }

    @Override
    public float getContentLeft() {
        return getLeft() + paddingLeft;
    }

    public Chart getChart() {
        return chart;
    }

    @Override
    public void setPaddingBottom(float px) {
        this.paddingBottom = px;
    }

    /**
     * 绘图区域右边界坐标
     *
     * @return 像素值
     */
    @Override
    public float getRight() {
        // Computed from left and width instead of being stored, so it follows any change the
        // subclass makes to either.
        return getLeft() + getWidth();
    }

    /**
     * 绘图区域下边界坐标
     *
     * @return 像素值
     */
    @Override
    public float getBottom() {
        return getTop() + getHeight();
    }

    /**
     * @param horizontal 左右内边距
     * @param vertical   上下内边距
     */
    public void setHorizontalVerticalPadding(float horizontal, float vertical) {
        this.paddingLeft = horizontal;
        this.paddingTop = vertical;
        this.paddingRight = horizontal;
        this.paddingBottom = vertical;
    }

    /**
     * The arguments run left, top, right, bottom, the same order as Android's View.setPadding.
     */
    public void setPaddings(float left, float top, float right, float bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }
}
